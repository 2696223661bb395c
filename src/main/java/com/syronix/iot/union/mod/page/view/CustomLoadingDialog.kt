/*
 * Shows a loading dialog with a spinning image and a hint text, attached to a fragment's child
 * fragment manager. showInFragment calls showReplacing, which removes this instance and then adds
 * it again. It then sets the showing flag and, unless the delay is -1, posts a delayed message
 * that dismisses the dialog. onCreateDialog and onStart give the dialog a transparent, undimmed,
 * centred window. onDismiss stops the animation, drops any pending timeout and clears the flag,
 * using the ivLoading reference that onViewCreated assigns.
 */
package com.syronix.iot.union.mod.page.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.syronix.iot.union.mod.page.R

import app.loading.LoadSirUtil

class CustomLoadingDialog : DialogFragment() {
    /**
     * Default auto-dismiss delay in milliseconds, used when showInFragment gets no delay.
     */
    private val TIMEOUT_DELAY: Long =2000
    /**
     * Passing this value (-1) as the delay posts no timeout, so the dialog stays until
     * dismissLoading or another dismiss.
     */
    private val NO_TIME_OUT_DELAY: Long = -1
    private val MSG_DISMISS_BY_TIMEOUT = 1
    /**
     * Set by showInFragment, cleared by dismissLoading and onDismiss, and read through isShowing.
     */
    private var showing = false
    private lateinit var loadingAnimation: Animation
    private lateinit var ivLoading: ImageView
    private lateinit var tvLoading: TextView

    /**
     * onViewCreated puts this in tvLoading, and an empty string hides that view instead.
     */
    private var hintText:String = "请稍后..."

    /**
     * Runs on the main looper, so the timeout dismiss happens on the UI thread.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_DISMISS_BY_TIMEOUT -> dismissAllowingStateLoss()
            }
        }
    }

    fun dismissLoading(){
        showing = false
        dismissAllowingStateLoss()
    }

    fun isShowing() = showing

    /**
     * There are two separate transactions: the first removes this instance if it is already added,
     * and the second adds it under mTag. Both commit with state loss allowed.
     */
    fun showReplacing(mFragmentManager: FragmentManager, mTag: String) {
        mFragmentManager.beginTransaction().apply {
            remove(this@CustomLoadingDialog)
        }.commitAllowingStateLoss()
        mFragmentManager.beginTransaction().apply {
            add(this@CustomLoadingDialog, mTag)
        }.commitAllowingStateLoss()

    }

    /**
     * 关联到 fragment, 默认2s自动取消
     */
    fun showInFragment(fragment: Fragment?, delay: Long = TIMEOUT_DELAY){
        // A null fragment does nothing: nothing is shown, no flag is set and no timeout is posted.
        // For example, showInFragment(f) dismisses after 2000 ms, while showInFragment(f, -1)
        // posts no timeout.
        fragment?.childFragmentManager?.apply {
            showReplacing(this, CustomLoadingDialog::class.java.simpleName)
            showing = true
            if (delay != NO_TIME_OUT_DELAY) {
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_BY_TIMEOUT, delay)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.base_dialog_fragment_loading,
            container,
            false
        )
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the content is set, which is why it happens
        // right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (null != dialog.window) {
            // The transparent background leaves only the inflated layout visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window there is nothing to adjust.
        val window = dialog?.window ?: return
        window.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_window_animations_default)
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            setDimAmount(0f)
            // With CENTER gravity, y moves the window 100 dp, converted to pixels, away from the
            // centre.
            attributes.y = LoadSirUtil.dpToPx(requireContext(), 100f)
        }
    }

    /**
     * Every dismiss path ends here. Removing the pending timeout stops it from firing against a
     * later show.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ivLoading.clearAnimation()
        mHandler.removeMessages(MSG_DISMISS_BY_TIMEOUT)
        showing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivLoading = view.findViewById(R.id.iv_loading)
        tvLoading = view.findViewById(R.id.tv_loading)
        if(hintText.isNotEmpty()){
            tvLoading.visibility = View.VISIBLE
            tvLoading.text = hintText
        }else{
            tvLoading.visibility = View.GONE
        }
        // The animation is loaded fresh each time the view is created and starts at once.
        loadingAnimation = AnimationUtils.loadAnimation(ivLoading.context, R.anim.anim_loading_buffering)
        ivLoading.startAnimation(loadingAnimation)
    }
}
