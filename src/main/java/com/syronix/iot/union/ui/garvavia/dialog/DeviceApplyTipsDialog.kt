/*
 * Shows a bottom dialog that reports the state of a device apply request. create puts a tips
 * string and a numeric state into the arguments. onViewCreated picks the header image and title
 * for states 1, 2 and 3, and shows tips only in states 1 and 2. The confirm button dismisses the
 * dialog and then calls clickListener.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class DeviceApplyTipsDialog : BaseDialogFragment() {
    var headImage : ImageView? = null
    var titleView :TextView?= null
    var managerView :TextView?= null
    var clickListener: onclickListenner? = null

    interface onclickListenner{
        fun onclick()
    }

    private fun onConfirmClick(view :View) {
        // Dismisses with state loss allowed, so the dismiss does not fail if the host's state is
        // already saved. The listener runs afterward.
        dismissAllowingStateLoss();
        clickListener?.onclick()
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

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_apply_device_success
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        managerView = view.findViewById(R.id.tv_manager)
        headImage = view.findViewById(R.id.iv_head)
        titleView = view.findViewById(R.id.tv_title)
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { onConfirmClick(it) }
        // A missing state key makes getInt return 0, and null arguments give null. Neither matches
        // a branch, so the views keep their layout defaults.
        when(arguments?.getInt("state")){

            1->{
                managerView?.text = arguments?.getString("tips")
                titleView?.text = getString(R.string.app_dialog_device_list_apply)
                headImage?.setImageResource(R.drawable.ic_device_apply_success)
            }
            2->{
                headImage?.setImageResource(R.drawable.ic_dialog_device_apply_tips)
                titleView?.text = getString(R.string.App_dialog_device_apply_wait)
                managerView?.text = arguments?.getString("tips")
            }
            3->{
                headImage?.setImageResource(R.drawable.ic_dialog_device_apply_tips)
                titleView?.text = getString(R.string.App_dialog_device_apply_manager)
                // State 3 blanks the manager text and ignores any tips passed to create.
                managerView?.text = ""
            }
        }
    }

    companion object Factory {
        fun create(tips: String?, state:Int) = DeviceApplyTipsDialog().apply {
            arguments = Bundle().apply {
                putString("tips", tips)
                putInt("state", state)
            }
        }
    }
}
