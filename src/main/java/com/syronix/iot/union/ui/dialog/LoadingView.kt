/*
 * Shows a small centered loading indicator: a spinning image plus an optional tip line. It is
 * added either to an activity's fragment manager by show, or to a fragment's child fragment
 * manager by showWithTimeout. showWithTimeout also posts a delayed main-looper message that
 * dismisses it. The showing flag follows these calls and is cleared in onDismiss, which also stops
 * the animation and drops any pending timeout message.
 */
package com.syronix.iot.union.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.log.Logger2
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class LoadingView constructor(private val tips: String = "") : BaseDialogFragment() {
    private var showing = false
    private lateinit var ivLoading: ImageView
    private lateinit var tvLoading: TextView
    private lateinit var animation: Animation

    //时间到收起loading,单位毫秒
    private var timeoutHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            // Runs on the main looper, so the timeout dismissal happens on the UI thread; messages
            // with any other what are ignored.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_DISMISS_BY_TIMEOUT -> {
                        Logger2.logWithTag(TAG, "MSG_DISMISS_BY_TIMEOUT triggered")
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

    /**
     * A no-op unless show or showWithTimeout marked the view as showing; the flag is cleared
     * before dismissing.
     */
    fun dismissIfShowing() {
        if (!showing) return
        showing = false
        Logger2.logWithTag(TAG, "doDismiss")
        dismissAllowingStateLoss()
    }

    fun isShowing(): Boolean = showing

    /**
     * Nothing happens for a null, finishing or destroyed activity, and exceptions are logged
     * rather than thrown.
     */
    fun show(activity: FragmentActivity?, tag: String?) {
        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.supportFragmentManager.also {
                    // If a fragment with this tag already exists, nothing is added and showing
                    // stays false.
                    if (it.findFragmentByTag(tag) == null) {
                        it.beginTransaction()
                            .apply {
                                add(this@LoadingView, tag)
                            }.commitAllowingStateLoss()
                        showing = true
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError("loading view show", e)
            e.printStackTrace()
        }
    }

    /**
     * The timeout defaults to 2000 ms, and -1 posts no timeout. The fragment is tagged with its
     * class's simple name. For example, showWithTimeout(f) dismisses about 2000 ms later unless
     * onDismiss removes the message first.
     */
    fun showWithTimeout(target: Fragment, timeoutMillis: Long = 2000) {
        Logger2.logWithTag(TAG, "tryShow:$timeoutMillis")
        // A detached or removing target gets no dialog and no timeout message.
        if (target.isDetached || target.isRemoving) {
            return
        }
        target.childFragmentManager?.run {
            try {
                showNow(this@run, this@LoadingView.javaClass.simpleName)
            } catch (e: IllegalStateException) {
                Logger2.logErrorWithTag(TAG, "loading dialog fragment commit exception", e)
            }
            showing = true
            if (timeoutMillis != -1L) {
                timeoutHandler.sendEmptyMessageDelayed(
                    MSG_DISMISS_BY_TIMEOUT, timeoutMillis
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger2.logWithTag(TAG, "onDismiss")
        ivLoading.clearAnimation()
        // Removing the pending message keeps a dismissal that happened earlier from being followed
        // by a second one when the timeout fires.
        timeoutHandler.removeMessages(MSG_DISMISS_BY_TIMEOUT)
        showing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.logWithTag(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        ivLoading = view.findViewById(R.id.iv_loading)
        tvLoading = view.findViewById(R.id.tv_loading)
        // An empty tips string, the default, hides the text line.
        if (tips.length > 0) {
            tvLoading.show()
            tvLoading.text = tips
        } else {
            tvLoading.hide()
        }
        animation = AnimationUtils.loadAnimation(ivLoading.context, R.anim.buffering)
        ivLoading.startAnimation(animation)
    }

    /**
     * The window is centered, wraps its content, has no dim and no window animation, and ignores
     * taps outside it.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun getWindowAnimations(): Int = R.style.dialog_fragment_window_no_animations

    override fun getYOffset(): Int = 0

    override fun getGravity(): Int = Gravity.CENTER

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getDimAmount(): Float = 0.0f

    override fun getViewLayoutId(): Int = R.layout.dialog_fragment_loading

    companion object {
        val TAG: String = LoadingView::class.java.simpleName
        private const val MSG_DISMISS_BY_TIMEOUT: Int = 1
    }
}
