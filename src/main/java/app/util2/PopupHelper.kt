/*
 * Builds and shows a PopupWindow from settings that the nested Builder writes straight into one
 * PopupHelper's private fields before build() calls buildPopup. buildPopup takes the content view
 * and can dim the host Activity window by lowering its alpha. It then creates the PopupWindow,
 * applies the flags and measures the content when no full size was given. The show methods only
 * display a window that build() already created. The helper is the window's dismiss listener, so a
 * close goes through dismiss(), which notifies the caller's listener and restores the window
 * alpha.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.annotation.RequiresApi

@SuppressLint("CheckResult")
class PopupHelper private constructor(private val context: Context) : PopupWindow.OnDismissListener {

    /**
     * Layout id inflated when no content view is given; -1 means none.
     */
    private var layoutRes = -1
    /**
     * -1 keeps the PopupWindow's default animation.
     */
    private var animationStyle = -1
    private var contentView: View? = null
    private var popupWindow: PopupWindow? = null
    private var onDismissListener: PopupWindow.OnDismissListener? = null

    // 默认true
    private var focusable = true

    // 默认true
    private var outsideTouchable = true

    // 默认true
    private var clippingEnabled = true

    // 默认false
    private var ignoreCheekPress = false

    // 默认-1
    private var inputMethodMode = -1

    // 默认true
    private var touchable = true

    // 默认-1
    private var softInputMode = -1

    // 默认false
    private var dimBackground = false

    // 默认false
    private var systemUiVisible = false

    /**
     * Holds the requested size until build. After that it holds the measured content size whenever
     * either requested dimension was 0, and the touch interceptor tests events against it.
     */
    var width = 0
        private set
    var height = 0
        private set
    private var dimAmount = 0F
    private var touchInterceptor: View.OnTouchListener? = null
    /**
     * Set only when the background was dimmed, so dismiss() restores alpha only on the window that
     * was changed.
     */
    private var window: Window? = null
    // 默认true
    private var customTouch = true

    /**
     * Copies the optional settings onto the window. The -1 sentinels leave the PopupWindow's own
     * input and soft-input modes untouched, and buildPopup can later replace the dismiss listener
     * and touch interceptor set here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun applyOptions(popupWindow: PopupWindow?) {
        popupWindow?.setClippingEnabled(clippingEnabled)
        if (ignoreCheekPress) popupWindow?.setIgnoreCheekPress()
        if (inputMethodMode != -1) popupWindow?.inputMethodMode = inputMethodMode
        if (softInputMode != -1) popupWindow?.softInputMode = softInputMode
        if (null != onDismissListener) popupWindow?.setOnDismissListener(onDismissListener)
        if (null != touchInterceptor) popupWindow?.setTouchInterceptor(touchInterceptor)
        popupWindow?.isTouchable = touchable
    }

    /**
     * Called by the PopupWindow once it has closed. By then isShowing is false, so dismiss() skips
     * its early return and runs the caller's listener and the alpha restore. Exceptions are
     * printed instead of being thrown back into the framework callback.
     */
    override fun onDismiss() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建并设置参数
     */
    private fun buildPopup(): PopupWindow? {
        // An explicit content view takes precedence; otherwise the layout id is inflated with no
        // parent.
        if (contentView == null) contentView = LayoutInflater.from(this.context).inflate(layoutRes, null)
        // The content view must have been created from an Activity context; the cast throws
        // otherwise, and also when the view is null.
        val activity = contentView?.context as Activity
        // 判断是否需要改变透明度
        if (dimBackground) {
            // Only a dimAmount strictly between 0 and 1 is used: 0.4 stays 0.4, while 0, 1 or 1.5
            // fall back to 0.7.
            val alpha = if (dimAmount > 0 && dimAmount < 1)
                dimAmount
            else
                0.7f
            window = activity.window
            val lp = window?.attributes
            // Lowering the whole Activity window's alpha produces the dimmed look; the attributes
            // must be reassigned below for the change to take effect.
            lp?.alpha = alpha
            if (alpha == 1f)
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            else
                window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.attributes = lp
        }
        // Both dimensions must be non-zero to use the requested size; setSize(300, 0) wraps
        // content instead.
        if (width != 0 && height != 0)
            popupWindow = PopupWindow(contentView, width, height)
        else {
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (animationStyle != -1) popupWindow?.animationStyle = animationStyle
        applyOptions(popupWindow)
        popupWindow?.isFocusable = focusable
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // 此处notify系统popup外部是否可点击，
        popupWindow?.isOutsideTouchable = outsideTouchable   //设置点击外部消失
        // measure(0, 0) passes unspecified measure specs, so the content reports its natural size.
        // With setSize(300, 0), width becomes the measured width, not 300.
        if (width == 0 || height == 0) {
            popupWindow?.contentView?.measure(0, 0)
            width = popupWindow?.contentView?.measuredWidth!!
            height = popupWindow?.contentView?.measuredHeight!!
        }
        if (customTouch) {
            popupWindow?.isFocusable = focusable
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // 此处notify系统popup外部是否可点击
            popupWindow?.isOutsideTouchable = outsideTouchable                    // 点击外部消失
        } else {
            // 自行处理返回键和外部点击
            popupWindow?.isFocusable = true
            popupWindow?.isOutsideTouchable = false
            popupWindow?.setBackgroundDrawable(null)
            popupWindow?.contentView?.isFocusable = true
            popupWindow?.contentView?.isFocusableInTouchMode = true
            // Back closes the popup here because the content view, made focusable in touch mode
            // above, is the view that receives key events.
            popupWindow?.contentView?.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 监听到返回按钮点击事件
                        popupWindow!!.dismiss()
                        return true
                    }
                    return false
                }
            })
            // Replaces any interceptor set in applyOptions. A down event outside 0..width-1 by
            // 0..height-1 is consumed (for example width 200 and x 250), and so is ACTION_OUTSIDE,
            // so outside taps never close the popup. All other events return false and reach the
            // content.
            popupWindow?.setTouchInterceptor(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= width || y < 0 || y >= height)) {
                        return true
                    }
                    return event.action == MotionEvent.ACTION_OUTSIDE
                }
            })
        }
        if (systemUiVisible)
        //设置系统UI元素的可见性 , 全屏
            popupWindow?.contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Replaces the caller's listener set in applyOptions with this helper; the caller's
        // listener is invoked from dismiss() instead.
        popupWindow?.setOnDismissListener(this)
        popupWindow?.update()
        return popupWindow
    }

    /**
     * Throws IllegalStateException when called off the main thread.
     */
    fun checkMainThread() = check(isMainThread()) { "请不要在子线程中做弹窗操作" }

    fun dismiss() {
        // A showing window calls onDismiss() when it closes, which runs the rest of this method.
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        // Reached only when the window is not showing: either it has just closed and onDismiss
        // re-entered, or it was never shown or never built.
        onDismissListener?.onDismiss()
        //当窗口被销毁恢复亮度
        if (window != null && window?.attributes?.alpha != 1f) {
            val attributes = window?.attributes
            attributes?.alpha = 1.0f
            window?.attributes = attributes
        }
        popupWindow?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * True when the calling thread's looper is the main looper; a thread without a looper gets
     * null and so false.
     */
    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    /**
     * 显示在anchor下面
     */
    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int): PopupHelper {
        // popupWindow is null until build() runs, so calling a show method first shows nothing and
        // still returns this.
        checkMainThread()
        popupWindow?.showAsDropDown(anchor, xOff, yOff)
        return this
    }

    /**
     * 显示并设置位置
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun showAsDropDownWithGravity(anchor: View, xOff: Int, yOff: Int, gravity: Int): PopupHelper {
        checkMainThread()
        popupWindow?.showAsDropDown(anchor, xOff, yOff, gravity)
        return this
    }

    /**
     * 显示在parent中的指定位置
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): PopupHelper {
        checkMainThread()
        popupWindow?.showAtLocation(parent, gravity, x, y)
        return this
    }

    /**
     * Each Builder owns a single PopupHelper; setters only record values, which take effect when
     * build() is called.
     */
    class Builder(context: Context) {

        private val popupHelper = PopupHelper(context)

        /**
         * 创建参数
         */
        fun build(): PopupHelper {
            // Calling build() again creates a new PopupWindow and replaces the helper's reference
            // to the earlier one.
            popupHelper.buildPopup()
            return popupHelper
        }

        /**
         * 弹窗显示时是否调暗背景
         */
        fun setDimBackground(dimBackground: Boolean): Builder {
            popupHelper.dimBackground = dimBackground
            return this
        }

        /**
         * 设置动画
         */
        fun setAnimationStyle(style: Int): Builder {
            popupHelper.animationStyle = style
            return this
        }

        /**
         * 设置透明度
         */
        fun setDimAmount(dimAmount: Float): Builder {
            // Used only when dimming is on and the value lies strictly between 0 and 1.
            popupHelper.dimAmount = dimAmount
            return this
        }

        /**
         * 启用或禁用窗口裁剪
         */
        fun setClippingEnabled(clippingEnabled: Boolean): Builder {
            popupHelper.clippingEnabled = clippingEnabled
            return this
        }

        /**
         * 是否获取焦点
         */
        fun setFocusable(focusable: Boolean): Builder {
            popupHelper.focusable = focusable
            return this
        }

        /**
         * 是否隐藏系统UI
         * true ：隐藏系统UI元素 , 全屏
         */
        fun setSystemUiVisible(visible: Boolean): Builder {
            popupHelper.systemUiVisible = visible
            return this
        }

        /**
         * 关闭监听
         */
        fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?): Builder {
            popupHelper.onDismissListener = onDismissListener
            return this
        }

        /**
         * 是否可以点击外部关闭
         */
        fun setOutsideTouchable(outsideTouchable: Boolean): Builder {
            popupHelper.outsideTouchable = outsideTouchable
            return this
        }

        /**
         * 设置布局
         */
        fun setContentView(contentView: View?): Builder {
            // A view set here is used instead of inflating a layout.
            popupHelper.contentView = contentView
            popupHelper.layoutRes = -1
            return this
        }

        /**
         * 设置pop的宽高
         */
        fun setSize(width: Int, height: Int): Builder {
            // Applied only if both values are non-zero; otherwise build() measures the content and
            // overwrites both fields.
            popupHelper.width = width
            popupHelper.height = height
            return this
        }
    }
}
