/*
 * Shows one step of a guide as a bottom sheet with a next or finish button. Its window neither
 * takes focus nor blocks touches outside it, and has no dimming and no window animation. The
 * caller sets isLastStep before the view is created, and may set onNextCallback and
 * onMeasuredCallback. After each resume the root layout's height is read in a posted task, stored
 * in measuredHeight and announced through onMeasuredCallback; the button dismisses the step and
 * then runs onNextCallback.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class ClickToNextDialog : ActionDialogFragment() {
    private lateinit var confirmNext: RoundTextView
    var onNextCallback: (() -> Unit)? = null
    var isLastStep = false
    var onMeasuredCallback: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only when restoring from saved state: the key is written into that bundle before it is
        // passed to the superclass.
        savedInstanceState?.putBoolean("hasSetWindowAnimations", true)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posted to the view's message queue, so the height is read after onResume returns rather
        // than during it.
        rclRoot?.post {
            updateMeasuredHeight()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        setupConfirmButton()
        dialog?.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setWindowAnimations(0)
        }
        rootView = view
    }

    /**
     * Looked up once on first read and cached; reads happen in onResume, after onViewCreated has
     * assigned rootView.
     */
    private val rclRootLazy = lazy { rootView?.findViewById<RoundConstraintLayout>(R.id.rcl_root) }
    var rootView: View? = null
    private val rclRoot by rclRootLazy

    private var touchOutsideEnabled=true

    fun isAnimationDisabled(): Boolean {
        return touchOutsideEnabled
    }

    private fun initView(view: View) {
        confirmNext = view.findViewById(R.id.rtv_next)
        if (isLastStep) {
            confirmNext.setText(requireContext().getString(R.string.control_guide_finish))
        } else {
            confirmNext.setText(requireContext().getString(R.string.control_guide_next_one))
        }
    }

    private fun initData() {

    }

    private fun setupConfirmButton() {
        confirmNext.setOnClickListener {
            // The step is dismissed before onNextCallback runs, so the callback can show the
            // following step.
            dismissAllowingStateLoss()
            onNextCallback?.invoke()
        }
    }

    /**
     * Stays -1 until measured, and is set to -1 if rcl_root is not found.
     */
    var measuredHeight: Int = -1

    private fun updateMeasuredHeight() {
        // 在 Dialog 显示后测量根布局高度
        if (dialog?.window != null) {
            measuredHeight = rclRoot?.measuredHeight ?: -1
            onMeasuredCallback?.invoke()
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getViewLayoutId(): Int = R.layout.dialog_click_to_next
}
