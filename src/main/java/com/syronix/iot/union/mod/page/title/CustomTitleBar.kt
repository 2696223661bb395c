/*
 * A title bar view inflates a left, middle and right slot layout, styles it from XML attributes
 * and offers chainable setters that each return the bar. The constructor reads the styleable
 * array, and initFromAttributes inflates the layout, finds the child views and stores texts,
 * colors, icon ids and sizes in fields. applyStyle then pushes those fields onto the views. The
 * TitleClickListener is wired only to the right DrawableTextView's drawable listener, so taps
 * reach it only after setTitleClickListener is called, and only while that view is visible.
 */
package com.syronix.iot.union.mod.page.title

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.syronix.iot.union.mod.page.R
import kotlin.jvm.JvmOverloads

class CustomTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * onLeftClick and onRightClick have empty defaults, so an implementer must supply only
     * onCenterClick; all three are fired from the right view.
     */
    interface TitleClickListener {
        fun onLeftClick() {}
        fun onRightClick() {}
        fun onCenterClick()
    }


    private var leftView: DrawableTextView? = null
    private var rightView: DrawableTextView? = null
    private var middleView: TextView? = null
    private var titleLine: View? = null
    /**
     * The title, color, icon and size fields hold attribute values read once at construction; the
     * public setters change the views directly and leave these fields as they were.
     */
    private var leftTitle: String? = null
    private var rightTitle: String? = null
    private var middleTitle: String? = null
    private var leftTextColor = 0
    private var rightTextColor = 0
    private var middleTextColor = 0
    private var leftImageRes = 0
    private var rightImageRes = 0
    private var rightImageRes2 = 0
    private var leftTextSize = 0f
    private var rightTextSize = 0f
    private var middleTextSize = 0f
    private var titleBarLayout: ConstraintLayout? = null

    private var titleClickListener : TitleClickListener? = null

    init {
        // Passes defStyleRes 0; the array is recycled right after initFromAttributes, so nothing
        // may read it later.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar, defStyleAttr, 0)
        initFromAttributes(array)
        array.recycle()
    }

    /**
     * Truncates toward zero, e.g. 22 dp at density 2.75 gives 60.5 and becomes 60 px.
     */
    fun dpToPx(context: Context, dpVal: Float): Int {
        return (dpVal * context.resources.displayMetrics.density).toInt()
    }

    private fun applyStyle() {
        // getResourceId defaults to 0 when an attribute is absent, so the > 0 checks skip icons
        // that were not given.
        if (leftImageRes > 0) {
            setLeftImage(leftImageRes)
        }
        if (leftTitle != null) {
            setLeftTitle(leftTitle)
        }
        if (rightTitle != null) {
            setRightTitle(rightTitle)
        }
        if (rightImageRes > 0) {
            setRightImage(rightImageRes)
        }
        // Runs after setRightImage, so with both ids the pair is applied last: the first image
        // goes in the left drawable slot of the right view and the second in its right slot.
        if (rightImageRes > 0 && rightImageRes2 > 0) {
            setRightImages(rightImageRes, rightImageRes2)
        }
        // Sizes come from getDimension already in pixels, so COMPLEX_UNIT_PX keeps them from being
        // scaled a second time.
        if (leftView != null) {
            leftView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
        }
        if (rightView != null) {
            rightView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        }
        if (middleView != null) {
            middleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize)
        }
        // Called without a null check, so a missing middleTitle attribute sets null text on the
        // middle view.
        setMiddleTitle(middleTitle)
        setLeftTextColor(leftTextColor)
        setMiddleTextColor(middleTextColor)
        setRightTextColor(rightTextColor)
    }

    private fun initFromAttributes(array: TypedArray) {
        // Inflating with this as root attaches the children to the bar; the findViewById lookups
        // below depend on it.
        LayoutInflater.from(context).inflate(R.layout.base_title_layout, this)
        // These casts throw ClassCastException if the layout ids point at views of other types.
        titleBarLayout = findViewById<View>(R.id.cl_title_bar) as ConstraintLayout
        leftView = findViewById<View>(R.id.tvLeftTitle) as DrawableTextView
        middleView = findViewById<View>(R.id.tvMiddleTitle) as TextView
        rightView = findViewById<View>(R.id.tvRightTitle) as DrawableTextView
        titleLine = findViewById(R.id.title_line)

        // 获取左上右文字
        leftTitle = array.getString(R.styleable.CustomTitleBar_leftTitle)
        middleTitle = array.getString(R.styleable.CustomTitleBar_middleTitle)
        rightTitle = array.getString(R.styleable.CustomTitleBar_rightTitle)

        // 文字颜色
        leftTextColor = array.getColor(R.styleable.CustomTitleBar_leftTextColor, Color.GRAY)
        middleTextColor = array.getColor(R.styleable.CustomTitleBar_middleTextColor, Color.BLACK)
        rightTextColor = array.getColor(R.styleable.CustomTitleBar_rightTextColor, Color.BLACK)

        // 获取左右icon
        leftImageRes = array.getResourceId(R.styleable.CustomTitleBar_leftImage, 0)
        rightImageRes = array.getResourceId(R.styleable.CustomTitleBar_rightImage, 0)
        rightImageRes2 = array.getResourceId(R.styleable.CustomTitleBar_rightImage2, 0)
        // 获取左中右文字大小
        leftTextSize = array.getDimension(
            R.styleable.CustomTitleBar_leftTextSize,
            dpToPx(getContext(), 15f).toFloat()
        )
        rightTextSize = array.getDimension(
            R.styleable.CustomTitleBar_rightTextSize,
            dpToPx(getContext(), 17f).toFloat()
        )
        middleTextSize = array.getDimension(
            R.styleable.CustomTitleBar_middleTextSize,
            dpToPx(getContext(), 18f).toFloat()
        )
        // Runs only after every attribute is read, since it uses all the fields.
        applyStyle()

        if (rightView != null) {
            rightView!!.setDrawableListener(object :DrawableTextView.DrawableClickListener {
                // A tap on the right view's left drawable is reported as onLeftClick, which
                // matches the first image placed by setRightImages.
                override fun onDrawableLeftClick(v: View) {
                    if (titleClickListener != null) {
                        if (rightView != null) {
                            if (rightView!!.visibility == View.VISIBLE) {
                                titleClickListener?.onLeftClick()
                            }
                        }
                    }
                }

                override fun onDrawableRightClick(v: View) {
                    if (titleClickListener != null) {
                        if (rightView != null) {
                            if (rightView!!.visibility == View.VISIBLE) {
                                titleClickListener?.onRightClick()
                            }
                        }
                    }
                }

                // Fires onCenterClick only when the right view shows non-empty text and is
                // visible.
                override fun onRightListener(v: View) {
                    if (titleClickListener != null) {
                        if (!rightView?.text.isNullOrEmpty()) {
                            if (rightView != null && rightView!!.visibility == View.VISIBLE) {
                                titleClickListener?.onCenterClick()
                            }
                        }
                    }
                }
            })
        }


    }

    fun getLeftView(): DrawableTextView? {
        return leftView
    }

    /**
     * Uses !!, so it throws if rightView is null; the cast in initFromAttributes assigns it.
     */
    fun getRightTextView(): DrawableTextView {
        return rightView!!
    }

    /**
     * 设置左上角图片
     *
     * @param leftImage 图片res
     */
    fun setLeftImage(
        @DrawableRes leftImage: Int,
        width: Float = 22f,
        height: Float = 22f
    ): CustomTitleBar {
        // Re-applies the leftTitle read at construction, which overwrites any text set since
        // through setLeftTitle.
        setLeftTitle(leftTitle)
        if (leftImage > 0) {
            val drawable = ContextCompat.getDrawable(context, leftImage)
            if (leftView != null) {
                // width and height are in dp and are converted to pixels before use.
                leftView!!.setCurrDrawable(
                    drawable,
                    null,
                    null,
                    null,
                    dpToPx(context, width),
                    dpToPx(context, height)
                )
            }
        }
        return this
    }

    /**
     * 设置左上角文字颜色
     */
    fun setLeftTextColor(color: Int): CustomTitleBar {
        if (leftView != null) leftView!!.setTextColor(color)
        return this
    }

    /**
     * 设置左上角文字
     */
    fun setLeftTitle(title: String?): CustomTitleBar {
        if (leftView != null) leftView!!.text = title
        return this
    }

    fun setMiddleTextColor(color: Int): CustomTitleBar {
        if (middleView != null) middleView!!.setTextColor(color)
        return this
    }

    fun setMiddleTitle(title: String?): CustomTitleBar {
        if (middleView != null) middleView!!.text = title
        return this
    }

    fun setMiddleTitleBold(bold: Boolean): CustomTitleBar {
        middleView?.typeface = if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
        return this
    }

    /**
     * 设置右上角图片
     * @param rightImage 图片res
     * @param width 图片宽dp
     * @param height 图片高dp
     */
    fun setRightImage(
        rightImage: Int,
        width: Float = 22f,
        height: Float = 22f
    ): CustomTitleBar {
        if (rightImage > 0) {
            val drawable = ContextCompat.getDrawable(context, rightImage)
            // Unlike setLeftImage, this skips the call when getDrawable returns null.
            if (drawable != null && rightView != null) {
                rightView!!.setCurrDrawable(
                    null,
                    null,
                    drawable,
                    null,
                    dpToPx(context, width),
                    dpToPx(context, height)
                )
            }
        }
        return this
    }

    /**
     * No > 0 check here; applyStyle calls it only when both ids are positive.
     */
    fun setRightImages(
        rightImage1: Int,
        rightImage2: Int,
        width: Float = 22f,
        height: Float = 22f
    ): CustomTitleBar {
        val drawable1 = ContextCompat.getDrawable(context, rightImage1)
        val drawable2 = ContextCompat.getDrawable(context, rightImage2)
        if (rightView != null) {
            rightView!!.setCurrDrawable(
                drawable1,
                null,
                drawable2,
                null,
                dpToPx(context, width),
                dpToPx(context, height)
            )
        }
        return this
    }

    /**
     * 设置右上角文字颜色
     */
    fun setRightTextColor(color: Int): CustomTitleBar {
        if (rightView != null) rightView!!.setTextColor(color)
        return this
    }

    /**
     * 设置右上角文字
     */
    fun setRightTitle(title: Int): CustomTitleBar {
        // This overload treats the Int as a string resource id, not as literal text.
        if (rightView != null) rightView!!.setText(title)
        return this
    }

    /**
     * 设置右上角文字
     */
    fun setRightTitle(title: String?): CustomTitleBar {
        if (rightView != null) rightView!!.text = title
        return this
    }

    /**
     * Delegates to setTitleBarBackgroundColor.
     */
    fun setTitleBarBackground(@ColorInt color: Int): CustomTitleBar = setTitleBarBackgroundColor(color)

    fun setLineVisibility(visibility: Int): CustomTitleBar {
        titleLine?.visibility = visibility
        return this
    }

    /**
     * The textSize property is in sp, while applyStyle sets sizes in pixels.
     */
    fun setRightTextSize(size: Float): CustomTitleBar {
        rightView?.textSize = size
        return this
    }

    /**
     * Colors the inner cl_title_bar layout, not the outer view.
     */
    fun setTitleBarBackgroundColor(@ColorInt color: Int): CustomTitleBar {
        if (titleBarLayout != null) {
            titleBarLayout!!.setBackgroundColor(color)
        }
        return this
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    fun setTitleClickListener(titleClickListener: TitleClickListener) : CustomTitleBar{
        this.titleClickListener = titleClickListener
        return this
    }

}
