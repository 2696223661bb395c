/*
 * Shows a full-width, bottom-anchored dialog holding a three-wheel linkage picker that is filled
 * from a PercentageLinkageProvider. onViewCreated looks up the views, then loads the data and
 * preselects a value from the "power" argument, then wires the buttons. Confirm sends the current
 * items of the three wheels to the linkage listener, if one is set, and then dismisses; cancel
 * only dismisses. Call setLinkageListener before the user can press confirm, or the selection is
 * dropped.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.picker2.PercentageLinkageProvider
import com.syronix.iot.union.mod.pickerview.contract.OnLinkageSelectedListener
import com.syronix.iot.union.mod.pickerview.widget.LinkageWheelLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class PowerDialogFragment : ActionDialogFragment() {

    /**
     * Created on first use, which is normally initData. It is public, so callers can reach the
     * same provider instance.
     */
    val provider by lazy { PercentageLinkageProvider() }

    /**
     * Stays null until setLinkageListener is called; confirmClick then skips reporting but still
     * dismisses.
     */
    private var linkageListener: OnLinkageSelectedListener? = null

    /**
     * These three are assigned in initView, so touching them before onViewCreated throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var wheelLayout: LinkageWheelLayout
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_sit_timepicker
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because initData and bindClickListeners both use the lateinit
        // views.
        initView(view)
        initData()
        bindClickListeners()
    }

    private fun initView(view: View) {
        wheelLayout = view.findViewById(R.id.linkage_wheel_layout)
        cancel = view.findViewById(R.id.tv_cancel)
        confirm = view.findViewById(R.id.tv_ok)
    }

    private fun initData() {
        wheelLayout.setData(provider)
        wheelLayout.setResetWhenLinkage(false)
        // An empty string is returned when the key is missing, and that empty string is still
        // passed as a default; null comes only when no arguments bundle was set, and then no
        // default is applied.
        val date = arguments?.getString("power","")
        date?.let {
            // The stored value is passed as the second of the three default slots, with an empty
            // first slot and a null third.
            wheelLayout.setDefaultValue("","$date", null);
        }

    }

    private fun bindClickListeners() {
        cancel.setOnClickListener { cancelClick(it) }
        confirm.setOnClickListener { confirmClick(it) }
    }

    private fun cancelClick(v: View) {
        // Allowing state loss lets the dialog close even if the host has already saved its state.
        dismissAllowingStateLoss()
    }

    private fun confirmClick(v: View) {
        // The wheels are read only when someone will receive the result.
        if (linkageListener != null) {
            val one = wheelLayout.firstWheelView.currentItem
            val two = wheelLayout.secondWheelView.currentItem
            val three = wheelLayout.thirdWheelView.currentItem;
            linkageListener?.onLinkageSelected(one,two,three)
        }
        dismissAllowingStateLoss()
    }

    fun setLinkageListener(listener: OnLinkageSelectedListener) {
        linkageListener = listener
    }
}
