/*
 * Shows a full-width bottom dialog for a device with three options, each of which sends a fixed
 * code to the select callback and then dismisses. The window is made non-focusable and
 * non-touch-modal without dimming, so touches outside it pass to what lies below, and outside taps
 * do not cancel it. setDeviceId must be called before the view is created, because initView reads
 * the device once to decide whether option 1 is shown. After each resume, the root's height is
 * read in a posted runnable, and dismissCallback is invoked at that point rather than on
 * dismissal.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.device.config.DeviceLookup
import app.common.log.Logger2

/**
 * 网课管控 - 待审核dialog
 */
class WebControlAuditDialog : ActionDialogFragment() {

    /**
     * Reads contentView, which is only set at the end of onViewCreated. The first read is in
     * onResume, which comes after it. A read before that would cache null permanently.
     */
    val rclRoot by lazy {
        contentView?.findViewById<RoundConstraintLayout>(R.id.rcl_root)
    }

    /**
     * Stays -1 until measureContentHeight runs with a live window and the root view found.
     */
    private var measuredHeight = -1
    private lateinit var tvSelectOption1: TextView
    private lateinit var tvSelectOption2: TextView
    private lateinit var tvSelectOption3: TextView

    private var deviceId: Long = 0
    private var contentView: View? = null

    /**
     * The Int this returns is ignored by selectOption.
     */
    private var selectCallback: ((Int) -> Int)? = null

    /**
     * Invoked by measureContentHeight once the height is stored, so getMeasuredHeight inside it
     * returns the new value.
     */
    private var dismissCallback: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The bundle is null on first creation, so the flag only reaches super.onCreate when the
        // fragment is restored.
        savedInstanceState?.apply {
            putBoolean("hasSetWindowAnimations", true)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_web_control_audit
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the read until the queued layout pass has run, so measuredHeight reflects
        // the laid-out size.
        rclRoot?.post {
            postMeasure()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        bindOptionClicks()

        dialog?.window?.apply {
            //不获取焦点，窗口外的触摸事件交给下层处理
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            //去掉背景变暗
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Assigned last. rclRoot must not be read before this point.
        contentView = view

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

    fun initData() {

    }

    fun initView(view: View) {
        tvSelectOption1 = view.findViewById(R.id.tv_select_option_1)
        tvSelectOption2 = view.findViewById(R.id.tv_select_option_2)
        tvSelectOption3 = view.findViewById(R.id.tv_select_option_3)

        // For an unknown or unset id (0), device is null and FirmwareVersion receives a null
        // version. On firmware below 3.9.0, option 1 is hidden and option 2 takes the
        // web_control_agree text.
        val device = DeviceLookup.findDeviceById(deviceId)
        if (FirmwareVersion(device?.version) >= FirmwareVersion("3.9.0")) {
            tvSelectOption1.visibility = View.VISIBLE
        } else {
            tvSelectOption1.visibility = View.GONE
            tvSelectOption2.text = getString(R.string.web_control_agree)
        }
    }


    fun bindOptionClicks() {
        tvSelectOption1.setOnClickListener {
            onOption1Click(it)
        }
        tvSelectOption2.setOnClickListener {
            onOption2Click(it)
        }
        tvSelectOption3.setOnClickListener {
            onOption3Click(it)
        }
    }


    private fun onOption1Click(view: View) {
        Logger2.log(TAG, "select option 1")
        // The codes are 5, 3 and 2 for options 1 to 3, so the code is not the button's position.
        selectOption(5)
    }

    private fun onOption2Click(view: View) {
        Logger2.log(TAG, "select option 2")
        selectOption(3)
    }

    private fun onOption3Click(view: View) {
        Logger2.log(TAG, "select option 3")
        selectOption(2)
    }

    /**
     * The callback runs before dismissal. dismissAllowingStateLoss lets this happen even after
     * state has been saved.
     */
    fun selectOption(option: Int) {
        selectCallback?.invoke(option)
        dismissAllowingStateLoss()
    }

    fun setDeviceId(deviceId: Long) {
        this.deviceId = deviceId
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

    fun setSelectCallback(selectCallback: ((Int) -> Int)?) {
        this.selectCallback = selectCallback
    }


    private fun postMeasure() {
        measureContentHeight()
    }

    fun getMeasuredHeight(): Int {
        return measuredHeight
    }

    fun getDismissCallback(): (() -> Unit)? {
        return dismissCallback
    }

    fun measureContentHeight() {
        // Returns if the dialog or window is gone, for example after a dismissal before the posted
        // runnable ran. In that case the height is not updated and the callback is not fired.
        if (dialog == null || dialog?.window == null) return
        measuredHeight = rclRoot?.measuredHeight ?: -1
        dismissCallback?.invoke()
    }


    fun getContentView(): View? {
        return contentView
    }

    fun getSelectCallback(): ((Int) -> Int)? {
        return selectCallback
    }

    companion object {
        private const val TAG = "WebControlAuditDialog"
    }

}
