/*
 * Draws a small pill-shaped indicator: a rounded background bar 20dp wide, with a shorter rounded
 * highlight bar drawn on top of it. The constructor reads the colors, sizes and style from XML
 * attributes, then builds one fill paint for each color. In the turn-page style, the highlight
 * jumps between fixed positions set by index and count. In the scroll style, it slides
 * continuously with progress, which is a fraction of the bar width. Both styles redraw when their
 * input changes, and onMeasure sizes the view to the bar itself.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.ui.util2.dpToPx
import com.syronix.iot.union.R.styleable

/*
* 通用indicator
*/
class ComponentIndicator : View {
    // 两种样式
    companion object {
        // 智能翻页的indicator
        const val INDICATOR_STYLE_TURN_PAGE = 0

        // 横向滑动列表的indicator
        const val INDICATOR_STYLE_SCROLL = 1
    }

    //view的背景色
    private var indicatorBgColor = 0

    //indicator 亮点颜色
    private var indicatorColor = 0

    //indicator 的宽度
    private var indicatorWidth = 0f

    //indicator 的高度
    private var indicatorHeight = 0f

    // 记录位置
    var index = 0
        set(value) {
            field = value
            // Uses postInvalidate, so index may be set from a non-UI thread; progress below uses
            // invalidate and must be set on the UI thread.
            postInvalidate()
        }

    /**
     * Fraction of the background width that the highlight is centered on in the scroll style; the
     * drawn position is clamped, so values outside 0..1 pin the highlight to one end.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Page count for the turn-page style; a value of 1 or less keeps the highlight at the left
     * edge.
     */
    private var count = 2

    // 计算圆角
    private var dp5 = 0f

    // 样式
    private var indicatorStyle = INDICATOR_STYLE_TURN_PAGE

    private var bgPaint: Paint? = null
    private var indicatorPaint: Paint? = null

    // 整个背景的宽度
    private var bgTotalWidth = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Must run before initParams, because the default indicator width there is twice this
        // value and would otherwise be 0.
        dp5 = dpToPx(this.context, 5F).toFloat()

        initParams(context, attrs, defStyleAttr)

        // Paints are created after initParams so that they pick up the colors read from the
        // attributes.
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint?.color = indicatorBgColor
        bgPaint?.style = Paint.Style.FILL

        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        indicatorPaint?.color = indicatorColor
        indicatorPaint?.style = Paint.Style.FILL

        // The background width is fixed here and is not read from the attributes.
        bgTotalWidth = dpToPx(context, 20F).toFloat()

    }

    private fun initParams(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes are read by index into the styleable array, and each default applies when its
        // attribute is absent.
        context.obtainStyledAttributes(
            attrs,
            styleable.ComponentIndicator, defStyleAttr, 0
        ).apply {
            val a = this
            indicatorStyle = a.getInteger(
                4,
                INDICATOR_STYLE_TURN_PAGE
            )
            indicatorColor =
                a.getColor(1, Color.parseColor("#FE5C1E"))
            indicatorBgColor =
                a.getColor(0, Color.parseColor("#E7E7E7"))

            indicatorWidth =
                a.getDimension(3, dp5 * 2)

            indicatorHeight = a.getDimension(
                2,
                dpToPx(context, 3F).toFloat()
            )

        }.recycle()
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        when (indicatorStyle) {
            INDICATOR_STYLE_TURN_PAGE -> {
                // 先把背景画一下
                bgPaint?.apply {
                    canvas?.drawRoundRect(
                        0F,
                        0F,
                        bgTotalWidth,
                        indicatorHeight,
                        dp5,
                        dp5,
                        this
                    )
                }

                // indicator 的起始位置
                val start =
                    (if (count > 1) index * (bgTotalWidth / 2F / (count - 1)) else 0F).coerceAtMost(bgTotalWidth - indicatorWidth)
                // Each index step is half the background width divided by count - 1, capped so the
                // highlight never passes the right end. With the defaults (20dp bar, 10dp
                // highlight) and count 3, the step is 20 / 2 / 2 = 5dp, so index 1 starts at 5dp
                // and index 2 starts at 10dp, ending at the bar's right edge.
                val end = start + indicatorWidth

                indicatorPaint?.apply {
                    canvas?.drawRoundRect(
                        start,
                        0F,
                        end,
                        indicatorHeight,
                        dp5,
                        dp5,
                        this
                    )
                }
            }
            INDICATOR_STYLE_SCROLL -> {
                // 先把背景画一下
                bgPaint?.apply {
                    canvas?.drawRoundRect(
                        0F,
                        0F,
                        bgTotalWidth,
                        indicatorHeight,
                        dp5,
                        dp5,
                        this
                    )
                }

                // indicator 的起始位置
                val start = (progress * bgTotalWidth - indicatorWidth / 2)
                    .coerceAtLeast(0F)
                    .coerceAtMost(bgTotalWidth - indicatorWidth)
                // The highlight is centered on progress times the bar width and clamped to stay
                // inside the bar. With the defaults, progress 0.5 gives a start of 10 - 5 = 5dp,
                // so the highlight spans 5..15dp; progress 0 gives -5, which is clamped to 0.
                val end = start + indicatorWidth

                indicatorPaint?.apply {
                    canvas?.drawRoundRect(
                        start,
                        0F,
                        end,
                        indicatorHeight,
                        dp5,
                        dp5,
                        this
                    )
                }
            }
        }

    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's measure specs: the view is always as wide as the background bar and
        // as tall as the indicator height, truncated to whole pixels.
        setMeasuredDimension(bgTotalWidth.toInt(), indicatorHeight.toInt())
    }

    fun setCount(count: Int) {
        this.count = count
        postInvalidate()
    }

    fun setIndicatorStyle(style: Int) {
        // Does not invalidate, so a new style shows only on the next redraw.
        indicatorStyle = style
    }
}
