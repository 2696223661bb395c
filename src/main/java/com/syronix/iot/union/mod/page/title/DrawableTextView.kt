/*
 * A text view that sizes its four compound drawables from the drawableWidth and drawableHeight
 * attributes and, once a DrawableClickListener is set, turns finger lifts into left-drawable,
 * right-drawable or text callbacks. Construction reads the styled attributes and passes them to
 * setCurrDrawable, which keeps a counter across calls to decide whether to apply the drawables.
 * onTouchEvent checks the right hit zone first, then the left, then the text.
 */
package com.syronix.iot.union.mod.page.title

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.syronix.iot.union.mod.page.R
import kotlin.jvm.JvmOverloads

class DrawableTextView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    // 上下左右的drawable
    private val drawableRight: Int = 2
    /**
     * Indices into compoundDrawables, whose order is left, top, right, bottom.
     */
    private var drawableLeft = 0

    private var rect: Rect? = null

    // drawable的监听类
    private var drawableListener: DrawableClickListener? = null

    // 只有初始标记与设置的四个drawable的各自标记都不相同时才执行 setCompoundDrawables
    private var flag = 1


    init {
        init(attrs)
    }
    private fun init(attrs: AttributeSet?) {
        rect = Rect()
        // With null attrs nothing is read, so a view built in code gets sized drawables only
        // through setCurrDrawable.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
            // 宽度与高度的设置
            val width = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0)
            val height = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0)
            // 四个位置的drawable
            val leftDrawable = array.getDrawable(R.styleable.DrawableTextView_android_drawableLeft)
            val topDrawable = array.getDrawable(R.styleable.DrawableTextView_android_drawableTop)
            val rightDrawable =
                array.getDrawable(R.styleable.DrawableTextView_android_drawableRight)
            val bottomDrawable =
                array.getDrawable(R.styleable.DrawableTextView_android_drawableBottom)
            // 四个方位的drawable的设置(尺寸与位置)
            this.setCurrDrawable(leftDrawable, topDrawable, rightDrawable, bottomDrawable, width, height)
            // 回收资源
            array.recycle()
        }
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && drawableListener != null) {
            // right资源
            val rightDrawable = compoundDrawables[drawableRight]
            // x is a view-local coordinate. The hit zone starts at the view's right edge minus the
            // drawable width and right padding. Right is checked before left, so where both zones
            // overlap the right callback wins.
            if (rightDrawable != null && event.x >= width - rightDrawable.bounds.width() - paddingRight) {
                drawableListener!!.onDrawableRightClick(this)
                return true
            }
            // left资源
            val leftDrawable = compoundDrawables[drawableLeft]
            // The left zone adds both paddings to the drawable width, e.g. paddings of 10 and a 24
            // px drawable accept x up to 44.
            if (leftDrawable != null && event.x <= paddingLeft + paddingRight + leftDrawable.bounds.width()) {
                drawableListener!!.onDrawableLeftClick(this)
                return true
            }

            //回调监听
            if (!text.isNullOrEmpty()){
                drawableListener!!.onRightListener(this)
            }
            // A release outside both zones is still consumed, even when the text is empty and no
            // callback fires.
            return true
        }
        // With a listener set, every event including ACTION_DOWN is consumed, which keeps the
        // gesture coming up to ACTION_UP but skips the superclass click handling.
        return if (drawableListener == null) super.onTouchEvent(event) else true
    }
    // 设置drawable的宽,高
    // 只有初始标记与设置的四个drawable的各自标记都不相同时才执行 setCompoundDrawables
    fun setCurrDrawable(
        left: Drawable? = null,
        top: Drawable? = null,
        right: Drawable? = null,
        bottom: Drawable? = null,
        width: Int,
        height:Int
    ) {
        // All four drawables share one width and height, and a zero or negative size leaves every
        // drawable unsized.
        if (left != null && width > 0 && height > 0) {
            left.setBounds(0, 0, width, height)
            flag = flag shl 1
        }
        if (top != null && width > 0 && height > 0) {
            top.setBounds(0, 0, width, height)
            flag = flag shl 1
        }
        if (right != null && width > 0 && height > 0) {
            right.setBounds(0, 0, width, height)
            flag = flag shl 1
        }
        if (bottom != null && width > 0 && height > 0) {
            bottom.setBounds(0, 0, width, height)
            flag = flag shl 1
        }
        // flag starts at 1 and doubles for each sized drawable, so any sizing makes it differ from
        // 1; it is never reset, so after one sized call every later call applies the drawables.
        if (flag != 1) {
            setCompoundDrawables(left, top, right, bottom)
        }
    }
    // drawable左,右点击事件
    fun setDrawableListener(listener: DrawableClickListener) {
        drawableListener = listener
    }
    /**
     * DrawableTextView点击回调监听事件
     *
     */
    interface DrawableClickListener {
        /**
         * Left and right callbacks default to doing nothing, so only onRightListener must be
         * implemented.
         */
        fun onDrawableLeftClick(view: View) {}
        fun onDrawableRightClick(view: View) {}
        fun onRightListener(view: View)
    }
}
