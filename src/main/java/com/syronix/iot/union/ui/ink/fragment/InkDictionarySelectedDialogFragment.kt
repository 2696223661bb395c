/*
 * Shows a dictionary category picker as a dialog anchored to the bottom of the screen, filled from
 * a category list passed in its arguments. newInstance packs the list and ids into a Bundle, and
 * onViewCreated reads them back and hands the list to InkSelectedDictionaryView. Picking an item
 * posts the category on a LiveEventBus channel named after the tab id, then closes the dialog
 * after 400 ms. The width, gravity and cancelable overrides set how the base dialog is laid out.
 */
package com.syronix.iot.union.ui.ink.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.ui.ink.view.InkSelectedDictionaryView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import java.util.ArrayList

//墨水屏底部词本选择dialog
class InkDictionarySelectedDialogFragment : ActionDialogFragment() {
    private var dictionaryView: InkSelectedDictionaryView? = null


    /**
     * Read from the "parent_id" argument, falling back to 0 when there are no arguments, and
     * passed to setDataList together with the list.
     */
    private var parentId = 0

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_ink_selected_dictionary
    }

    /**
     * Returning false stops back presses and outside taps from closing the dialog, so only an item
     * pick or the close button can dismiss it.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dictionaryView = view.findViewById(R.id.mRecyclerView)
        val fl_close = view.findViewById<FrameLayout>(R.id.fl_close)
        val deviceId = arguments?.getLong("deviceId") ?: 0L
        //父级id
        parentId = arguments?.getInt("parent_id") ?: 0

        // The click listener reads this field to build its channel name, so it must be set before
        // any click; tab id 3 posts to "update_expander_text3".
        categoryTabId = arguments?.getInt("categoryTabId") ?: 0

        // The safe cast gives null when the argument is missing or is not an ArrayList, and then
        // the view gets no data.
        val list = arguments?.getSerializable("categoryItemList") as? ArrayList<CategoryItem>


        list?.let {
            // An empty list is skipped, so setDataList only ever receives a non-empty list.
            if (it.isNotEmpty()) {
                dictionaryView?.setDataList(it, parentId)
            }
        }

        // dismissAllowingStateLoss does not throw if the delayed close runs after the fragment
        // state has been saved.
        dictionaryView?.onItemClickListener = { category ->
            LiveEventBus.get<Any>("update_expander_text$categoryTabId").post(category)
            //延迟关闭弹窗
            Handler(Looper.getMainLooper()).postDelayed({ dismissAllowingStateLoss() }, 400)

        }
        fl_close.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Set in onViewCreated and read later by the item click lambda.
     */
    private var categoryTabId = 0

    companion object {
        /**
         * The "parent_id", "categoryTabId" and "categoryItemList" keys written here must match the
         * keys read in onViewCreated.
         */
        fun newInstance(
            deviceId: Long,
            parentId: Int,
            list: ArrayList<CategoryItem>,
            categoryTabId: Int
        ): InkDictionarySelectedDialogFragment {
            val args = Bundle()
            val fragment = InkDictionarySelectedDialogFragment()
            args.putLong("devices_id", deviceId)
            args.putInt("parent_id", parentId)
            args.putInt("categoryTabId", categoryTabId)
            args.putSerializable("categoryItemList", list)
            fragment.arguments = args
            return fragment
        }

    }


}
