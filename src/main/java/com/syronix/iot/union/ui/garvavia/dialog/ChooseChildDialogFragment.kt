/*
 * Shows a bottom sheet grid of children from SelectUserViewModel, lets the user pick at most one
 * child that can be bound, and reports the pick through clickAction as an AddChildSureBtn.
 * onViewCreated sets up a three-column RecyclerView, then bindListeners attaches the click
 * handlers and starts observing userItems. Each list that arrives gets its last bindable child
 * preselected and an extra type 2 entry added at the end. Tapping that entry navigates to the
 * add-child screen using the bundle that create stored. The confirm and add-child paths clear
 * notifyOnDismiss so dismissListener is skipped, and onResume sets the flag back and reloads the
 * children.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.util2.DensityUtils
import app.devicebind.child.ChildItem
import app.ui.dialog.AddChildSureBtn
import e.z.l.g.u.appcontext.DebounceGuard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.devicebind.headset.selectuser.ChooseChildAdapter
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import com.syronix.iot.union.ui.dialog.DialogDismissListener
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseChildDialogFragment : ActionDialogFragment() {

    val viewModel by viewModel<SelectUserViewModel>()
    private var recyclerView: RecyclerView? = null
    var sureButton: TextView? = null
    private var adapter: ChooseChildAdapter? = null
    /**
     * Decides whether onDismiss calls dismissListener. It is cleared by the confirm and add-child
     * paths and set back to true on every onResume.
     */
    private var notifyOnDismiss = true
    var dismissListener: DialogDismissListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_child_data)
        sureButton = view.findViewById(R.id.tv_sure)
        adapter = ChooseChildAdapter()
        recyclerView?.adapter = adapter
        recyclerView?.apply {
            adapter = this@ChooseChildDialogFragment.adapter
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp2px(context, 40f).toInt(), false))
        }
        bindListeners()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindListeners() {
        adapter?.setOnItemClickListener { baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onChildItemClick(baseAdapter, view, position)
        }
        sureButton?.setOnClickListener { v: View -> onSureClick(v) }
        observeChildList()
    }

    private fun observeChildList() {
        // Observing with viewLifecycleOwner ties the observer to the dialog's view, so it stops
        // when the view is destroyed.
        viewModel.userItems.observe(viewLifecycleOwner) { childItems: MutableList<ChildItem> ->
            onChildListChanged(
                childItems
            )
        }
    }

    private fun onChildListChanged(childItems: MutableList<ChildItem>) {
        // Copies the list so that appending the add entry does not change the list the LiveData
        // holds. The ChildItem objects are still shared, so the selected flag set below lands on
        // the same objects.
        val data = childItems.toMutableList()
        // Preselects only the last bindable child. For [A bindable, B bindable, C not bindable], B
        // is selected. If the list is empty or has no bindable child, nothing is selected and the
        // confirm button stays disabled.
        data.lastOrNull{ it.canBind }?.selected = true

        // type 2 is the "add child" entry
        data.add(ChildItem(2, Child()))
        adapter?.setList(data)
        updateSureEnabled()
    }

    private fun onChildItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapter = this.adapter
        if (adapter != null) {
            val item = adapter.getItem(position)
            if (item.type == 2) {
                // Clearing the flag first means a dismiss that follows this navigation does not
                // notify dismissListener.
                notifyOnDismiss = false
                addChild()
            } else {
                // Taps on children that cannot be bound return here, before updateSureEnabled
                // runs.
                if (!item.canBind) return

                // Tapping the selected child clears every selection, so it toggles off. Tapping
                // any other bindable child clears all selections and then selects that one, which
                // keeps at most one child selected.
                if (item.selected) {
                    for (tmp in adapter.data) {
                        tmp.selected = false
                    }
                } else {
                    for (tmp in adapter.data) {
                        tmp.selected = false
                    }
                    item.selected = true
                }
                adapter.notifyDataSetChanged()
            }
        }
        updateSureEnabled()
    }

    private fun onSureClick(view: View) {
        // Ignores repeated taps that DebounceGuard reports as rapid.
        if (DebounceGuard.isRapidClick()) return
        notifyOnDismiss = false
        // The button stays disabled until updateSureEnabled runs again, either on the next list
        // emission or the next item tap.
        sureButton?.isEnabled = false
        // Only children whose selected flag is set are sent. The value is null if the adapter is
        // missing. The add entry is never selected by this code.
        val selectedChildren = adapter?.data?.filter { it.selected }?.map { it.child }
        clickAction?.invoke(AddChildSureBtn(false, selectedChildren))
    }

    fun isSingleChild(): Boolean {
        val count = adapter?.itemCount ?: 0
        // Returns true when the adapter holds at most the appended add entry, meaning no children
        // loaded. Zero children gives itemCount 1, which returns true. It also returns true when
        // the adapter is null.
        return count < 2 //只有一个添加按钮
    }

    fun updateSureEnabled() {
        // Enabled only while some item is selected. It is false when the adapter or its data is
        // null.
        sureButton?.isEnabled = adapter?.data?.any { it.selected } ?: false
    }


    private fun addChild() {
        // The true default applies only when arguments is null. With a bundle that lacks the key,
        // getBoolean returns false.
        val sbd = arguments?.getBoolean("sbd") ?:true
        val deviceType = arguments?.getString("deviceType")
        val deviceSeries = arguments?.getString("deviceSeries")
        val qrcode = arguments?.getString("qrcode")
        val qrcodeType = arguments?.getString("qrcodeType")

        // isSBD is true only if the sbd argument is true and no children are loaded.
        findNavController().navigate(
            AppDirections.childAction(
                1,
                deviceType = deviceType,
                deviceSeries = deviceSeries,
                qrcode = qrcode,
                qrcodeType = qrcodeType,
                isSBD = sbd && isSingleChild()
            ),
            NavOptions.Builder()
                .setEnterAnim(R.anim.bottom_enter)
                .setExitAnim(R.anim.bottom_exit)
                .setPopEnterAnim(R.anim.bottom_pop_enter)
                .setPopExitAnim(R.anim.bottom_pop_exit)
                .build()
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a dismiss that did not come from confirm or add-child reaches dismissListener.
        if (notifyOnDismiss) {
            dismissListener?.disMissListener()
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * False, so touches outside the sheet do not close it.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_choose_child
    }

    override fun onResume() {
        super.onResume()
        // Resets the flag and refetches the children each time the dialog resumes, for example
        // when the user comes back from the add-child screen.
        notifyOnDismiss = true
        viewModel.loadChildren()
    }

    companion object Factory {
        /**
         * Stores the values under the keys that addChild reads back.
         */
        fun create(sbd: Boolean,deviceType:String?, deviceSeries:String?,qrcode:String?, qrcodeType: String?) = ChooseChildDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("sbd", sbd)
                putString("deviceType", deviceType)
                putString("deviceSeries", deviceSeries)
                putString("qrcode", qrcode)
                putString("qrcodeType", qrcodeType)
            }
        }
    }
}
