/*
 * Base dialog fragment that logs each lifecycle step and styles its window through overridable
 * hooks: layout id, size, gravity, offsets, dim amount, entry animation and tap-outside cancel.
 * onCreateDialog removes the title bar and makes the window background transparent. onStart
 * applies the hook values on every start. The hasSetWindowAnimations flag is saved to the bundle
 * and restored from it, so the entry animation plays only on the first start, not after the app
 * returns from the background or the fragment is rebuilt.
 */
package com.syronix.iot.union.appbasedialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.log.facade.TaggedLogWriter

open class BaseDialogFragment : DialogFragment() {

    protected var hasSetWindowAnimations = false

    companion object {
        private const val HAS_SET_ANIMATION_KEY = "hasSetWindowAnimations"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaggedLogWriter.info("$this onCreate")
        // On first creation there is no bundle, so the flag starts as false and the first onStart
        // plays the animation.
        hasSetWindowAnimations = savedInstanceState?.getBoolean(HAS_SET_ANIMATION_KEY) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        TaggedLogWriter.info("$this onCreateDialog")
        return super.onCreateDialog(savedInstanceState).apply {
            // This runs on the new dialog before the fragment's view is put into it, which
            // requestWindowFeature needs.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The value comes from the hook, so subclasses change tap-outside cancelling by
            // overriding isCanceledOnTouchOutside, not by calling this method.
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TaggedLogWriter.info("$this onCreateView")
        // attachToRoot is false because the dialog places the view itself. Subclasses give the
        // layout through getViewLayoutId, which returns 0 in this base class.
        return inflater.inflate(getViewLayoutId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        TaggedLogWriter.info("$this onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TaggedLogWriter.info("$this onDestroyView")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        TaggedLogWriter.info("$this onDismiss")
    }

    override fun onPause() {
        super.onPause()
        TaggedLogWriter.info("$this onPause")
    }

    override fun onResume() {
        super.onResume()
        TaggedLogWriter.info("$this onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writing the flag into the same bundle as the fragment state lets onCreate read it back
        // after the fragment is rebuilt.
        outState.putBoolean(HAS_SET_ANIMATION_KEY, hasSetWindowAnimations)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        TaggedLogWriter.info("$this onStart")
        // The window exists once the fragment has started, and these values are applied again on
        // every start.
        dialog?.window?.run {
            setLayout(getWidth(), getHeight())
            setGravity(getGravity())

            val x = getOffsetX()
            // -1 means the window's own value is kept. For example, getOffsetX returning 40 sets
            // attributes.x to 40, and -1 leaves it unchanged.
            if (x != -1) {
                this.attributes.x = x
            }

            val y = getYOffset()
            if (y != -1) {
                this.attributes.y = y
            }

            // The first start plays getWindowAnimations and sets the flag. Every later start sets
            // 0, so a dialog that is shown again does not replay its entry animation.
            if (hasSetWindowAnimations) {
                setWindowAnimations(0)
            } else {
                setWindowAnimations(getWindowAnimations())
                hasSetWindowAnimations = true
            }

            val amount = getDimAmount()
            // -1f keeps the dialog's default dim. Any other value, such as 0.5f, replaces it.
            if (amount != -1f) {
                setDimAmount(amount)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        TaggedLogWriter.info("$this onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TaggedLogWriter.info("$this onViewCreated")
    }

    /**
     * 设置view大小
     */
    protected open fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 设置view大小
     */
    protected open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 是否未框以外关闭
     */
    protected open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * 对话框居中位置
     */
    protected open fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 对话框动画
     */
    open fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_animations_default
    }

    /**
     * Dialog背景透明度
     */
    open fun getDimAmount(): Float {
        // Default -1f means no change to the dim.
        return -1f
    }

    /**
     * Dialog横向偏移量
     */
    open fun getOffsetX(): Int {
        return -1
    }

    /**
     * Dialog纵向偏移量
     */
    open fun getYOffset(): Int {
        return -1
    }

    /**
     * Dialog布局
     */
    @LayoutRes
    open fun getViewLayoutId(): Int {
        // 0 means this class provides no layout, so a concrete subclass must override this method.
        return 0
    }
}
