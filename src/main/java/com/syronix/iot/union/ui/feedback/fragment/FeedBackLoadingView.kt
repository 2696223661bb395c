/*
 * Provides a centered loading dialog with a spinning image and optional tip text. It does not dim
 * the screen and does not close on an outside touch. Callers use showWithTimeout, which adds the
 * dialog to a fragment's child manager. If the timeout is not -1, the method also posts message 1
 * to a main-looper handler, which dismisses the dialog after that many milliseconds. onDismiss
 * stops the animation and drops any pending message, so manual and timed dismissal share the same
 * cleanup.
 */
package com.syronix.iot.union.ui.feedback.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class FeedBackLoadingView(val tips: String ="") : BaseDialogFragment() {
    companion object {
        val TAG = FeedBackLoadingView::class.java.simpleName
    }

    private lateinit var ivLoading: ImageView
    private lateinit var tvLoading: TextView
    private lateinit var animation: Animation

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_loading_feedback
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_no_animations
    }

    override fun getGravity(): Int = Gravity.CENTER

    /**
     * 100 dp converted to pixels for the current density; requireContext throws if the dialog is
     * not attached.
     */
    override fun getYOffset(): Int = DensityUtils.dp2px(requireContext(), 100.0f)

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDimAmount(): Float = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        ivLoading = view.findViewById(R.id.iv_loading)
        tvLoading = view.findViewById(R.id.tv_loading)

        // With the default empty tips the text view is hidden and only the spinner shows.
        if(tips.isNotEmpty()){
            tvLoading.show()
            tvLoading.text = tips
        } else {
            tvLoading.hide()
        }
        animation = AnimationUtils.loadAnimation(ivLoading.context, R.anim.anim_loading_buffering)
        ivLoading.startAnimation(animation)
    }

    fun dismissLoading() {
        Logger2.debug(TAG, "doDismiss")
        dismissAllowingStateLoss()
    }

    fun showInManager(manager: FragmentManager, tag: String) {
        // The instance is removed before it is added so that re-showing the same instance does not
        // add it twice. Both commits allow state loss, so they do not throw after the host's state
        // is saved.
        manager.beginTransaction().remove(this).commitAllowingStateLoss()
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    fun showWithTimeout(fra: Fragment, timeout: Long) {
        Logger2.debug(TAG, "tryShow:" + timeout)
        fra.childFragmentManager?.apply {
            showInManager(this, FeedBackLoadingView::class.java.simpleName)
            // -1 means no automatic dismissal.
            if (timeout != -1L) {
                // message 1: dismiss on timeout
                handler.sendEmptyMessageDelayed(1, timeout)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger2.debug(TAG, "onDismiss")
        ivLoading.clearAnimation()
        // 强制取消也需要清理，因为下次显示timeout逻辑会有bug。
        handler.removeMessages(1)
    }

    /**
     * Bound to the main looper, so the timed dismissal runs on the UI thread whichever thread
     * called showWithTimeout.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                Logger2.debug(TAG, "MSG_DISMISS_BY_TIMEOUT triggered")
                dismissAllowingStateLoss()
            }
        }
    }

}
