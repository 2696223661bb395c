/*
 * Bottom-anchored, full-width dialog that lists children in a single column and reports which
 * child is picked. A Builder fills in the children, the preselected child and two callbacks before
 * build returns the fragment. onViewCreated finds the views, then setUpList creates the adapter
 * around the selected child, feeds it the children and registers this fragment as its listener.
 * When a child is picked, the adapter calls selectChildren, which wraps the child in a
 * ChildDialogBtn for clickAction and closes the dialog; the dismiss text runs dismissAction and
 * then dismisses.
 */
package com.syronix.iot.union.ui.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.action.ChildDialogBtn
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.home.adapter.SelectCidUserAdapter
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

@Deprecated(message = "4.0")
class SelectCidUserDialogFragment : ActionDialogFragment(), SelectCidUserAdapter.AdapterListener {

    private var rvUserList: RecyclerView? = null

    private var adapter: SelectCidUserAdapter? = null

    private var tvDialogDismiss: TextView? = null

    /**
     * Stays null unless Builder.setChildren was called, in which case the list is left empty.
     */
    private var children:MutableList<Child>?=null

    /**
     * Passed to the adapter as the current choice and may be null.
     */
    private var selectedChild:Child?=null

    override fun isCanceledOnTouchOutside(): Boolean = true

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_select_user_from_home_title_view
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = LayoutParams.WRAP_CONTENT

    override fun getWidth(): Int = LayoutParams.MATCH_PARENT

    private fun setUpList() {
        adapter = SelectCidUserAdapter(selectedChild)
        rvUserList?.adapter = adapter
        rvUserList?.apply {
            adapter = this@SelectCidUserDialogFragment.adapter
            // A span count of 1 gives a single-column list.
            layoutManager = GridLayoutManager(context, 1)
        }

        children?.let {
            adapter?.updateChildren(it)
        }
        adapter?.apply {
            setListener(this@SelectCidUserDialogFragment)
        }

        tvDialogDismiss?.setOnClickListener {
            dismissAction?.invoke()
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvUserList = view.findViewById(R.id.rc_user_list)
        tvDialogDismiss = view.findViewById(R.id.tv_dialog_dismiss)
        setUpList()
    }

    /**
     * Each Builder holds one fragment instance, so build returns that same object, and setters
     * called afterwards still change it.
     */
    class Builder {
        private val fragment = SelectCidUserDialogFragment()

        /**
         * toMutableList copies the list, so later changes to the caller's list do not reach the
         * dialog.
         */
        fun setChildren(children: List<Child>) { fragment.children = children.toMutableList() }

        fun setChild(child: Child?) { fragment.selectedChild = child }

        /**
         * Stored as dismissAction, which the dismiss text runs before dismissing.
         */
        fun setOnConfirm(action: () -> Unit) { fragment.dismissAction = action }

        fun setOnSelected(action: (IDialogBtn) -> Unit) { fragment.clickAction = action }

        fun build(): SelectCidUserDialogFragment = fragment
    }

    override fun selectChildren(child: Child) {
        clickAction?.invoke(
            ChildDialogBtn(
                child
            )
        )
        // Allowing state loss keeps the dismissal from throwing if the host state has already been
        // saved.
        dismissAllowingStateLoss()
    }
}
