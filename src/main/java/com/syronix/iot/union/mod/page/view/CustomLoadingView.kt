/*
 * A FrameLayout that inflates a loading layout and starts a spinning animation as soon as it is
 * built. showLoading sets the showing flag, replaces any pending timeout with a new one unless the
 * delay is -1, and restarts the animation. When the timeout fires on the main-looper handler, it
 * calls onDismiss, which stops the animation, drops pending messages and clears the flag. The view
 * never changes its own visibility.
 */
package com.syronix.iot.union.mod.page.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.syronix.iot.union.mod.page.R

/**
 * loading 动画视图
 */
class CustomLoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context!!, attrs, defStyle) {

    companion object {
        const val TIMEOUT_DELAY: Long =2000//2s
        const val NO_TIME_OUT_DELAY: Long = -1
        const val MSG_DISMISS_BY_TIMEOUT = 1
    }

    private var showing = false
    private lateinit var animationPage: Animation
    private lateinit var ivLoading: ImageView
    private lateinit var tvLoading: TextView

    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_DISMISS_BY_TIMEOUT -> onDismiss()
            }
        }
    }

    /**
     * This runs on construction, so the animation runs before showLoading while showing is still
     * false.
     */
    init {
        initAnimationView()
    }

    private fun initAnimationView() {
        LayoutInflater.from(context).inflate(R.layout.item_loadsir_loading, this, true)
        ivLoading = findViewById(R.id.iv_loading)
        tvLoading = findViewById(R.id.tv_loading)
        startAnim()
    }

    /**
     * Each call loads a new Animation into animationPage, so onDismiss cancels only the latest
     * one.
     */
    private fun startAnim() {
        animationPage = AnimationUtils.loadAnimation(ivLoading.context, R.anim.anim_loading_buffering)
        ivLoading.startAnimation(animationPage)
    }

    fun isShowing() = showing

    fun onDismiss() {
        // clearAnimation runs only while flagged showing, but cancel and removeMessages always
        // run.
        if (isShowing()) {
            ivLoading.clearAnimation()
        }
        animationPage.cancel()
        mHandler.removeMessages(MSG_DISMISS_BY_TIMEOUT)
        showing = false
    }

    /**
     * An empty string hides the text view instead of showing blank text.
     */
    fun setHintText(tips: String) {
        if (tips.isNotEmpty()) {
            tvLoading.visibility = View.VISIBLE
            tvLoading.text = tips
        } else {
            tvLoading.visibility = View.GONE
        }
    }

    /**
     * 显示 loading, 超时自动取消
     */
    fun showLoading(delay: Long = TIMEOUT_DELAY) {
        showing = true
        // Removing the old message first means a repeated call restarts the timeout. For example,
        // calls at 0 ms and at 1500 ms dismiss at 3500 ms, not at 2000 ms.
        mHandler.removeMessages(MSG_DISMISS_BY_TIMEOUT)
        if (delay != NO_TIME_OUT_DELAY) {
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_BY_TIMEOUT, delay)
        }
        startAnim()
    }
}
