/*
 * Draws a horizontal progress bar itself instead of calling ProgressBar's own drawing: it keeps a
 * private progress value capped at max, and each onDraw paints the unreached track, then the
 * reached part over it, then an optional percentage label. Sizes, colours, bar style (flat line,
 * slanted parallelogram or rounded pill) and label layout start as pixel defaults in init and are
 * overridden by XML attributes in readAttributes. onMeasure has to run before drawing because it
 * fills trackWidth, the usable length between the paddings. One Paint is shared by every draw
 * step, and each step sets the colour and stroke it needs.
 */
package com.syronix.iot.union.ui.home.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.ProgressBar
import com.syronix.iot.union.R
import app.log.init.Logger
import kotlin.math.max
import kotlin.math.min

class MyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {
    /**
     * Shadows the base class's progress; getProgress, both setters and onDraw all use this field,
     * so it is the only value that gets drawn.
     */
    private var progress = 0
    private var showText = false
    /**
     * 0 lays the label inline on the bar's line; any other value puts it above the bar. Stays 0
     * when no attributes are given.
     */
    private var textPosition: Int = 0
    private var textColor: Int = 0
    private var textSize: Int = 0
    private var reachedBarColor: Int = 0
    private var unreachedBarColor: Int = 0
    private var reachedHeight: Int = 0
    private var unreachedHeight: Int = 0
    private var maxBarHeight: Int = 0
    /**
     * Gap in pixels between an inline label and the bar segments on either side of it.
     */
    private var textOffset: Int = 0
    private var textBold: Boolean = true
    /**
     * Reused on every draw; its bounds are reset before each path is built from it.
     */
    private val drawRect: RectF = RectF()
    private val paint: Paint = Paint()
    /**
     * Usable bar length in pixels, set in onMeasure; it stays 0 until the first measure.
     */
    private var trackWidth: Int = 0
    /**
     * Flat when no attributes are given, but rounded is the fallback when attributes are read.
     */
    private var barStyle = BAR_STYLE_FLAT
    private var slantOffset: Int = 0

    companion object {
        private const val TEXT_POSITION_ABOVE = 0
        private const val TEXT_COLOR = -0x3ff2f
        private const val UNREACHED_BAR_COLOR = -0x2c2926
        private const val TEXT_SIZE_IN_SP = 10
        private const val HEIGHT_IN_DP = 2
        private const val TEXT_OFFSET_IN_DP = 5

        /**
         * Any style value other than flat or slant is drawn by the rounded branch of drawReached
         * and drawUnreached.
         */
        private const val BAR_STYLE_FLAT = 0
        private const val BAR_STYLE_SLANT = 1
        private const val BAR_STYLE_ROUNDED = 2
        private const val BAR_SLANT_OFFSET_IN_DP = 5
    }

    /**
     * Pixel defaults are set before readAttributes so that every attribute read falls back to
     * them.
     */
    init {
        textSize = spToPx(TEXT_SIZE_IN_SP)
        reachedHeight = dpToPx(HEIGHT_IN_DP)
        textOffset = dpToPx(TEXT_OFFSET_IN_DP)
        unreachedHeight = dpToPx(HEIGHT_IN_DP)
        slantOffset = dpToPx(BAR_SLANT_OFFSET_IN_DP)
        reachedBarColor = TEXT_COLOR
        textColor = TEXT_COLOR
        unreachedBarColor = UNREACHED_BAR_COLOR
        readAttributes(context, attrs)
    }

    @Synchronized
    override fun getProgress(): Int {
        return progress
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar)

            // max is the base class's value at this point; the XML progress is capped only from
            // above.
            progress = Math.min(
                typedArray.getInt(R.styleable.MyProgressBar_custom_progress, 0),
                max
            )
            textColor =
                typedArray.getColor(R.styleable.MyProgressBar_custom_progress_text_color, textColor)
            textSize = typedArray.getDimension(
                R.styleable.MyProgressBar_custom_progress_text_size,
                textSize.toFloat()
            )
                .toInt()
            // Falls back to the resolved text colour, so an XML text colour also tints the reached
            // bar unless a reached colour is given.
            reachedBarColor = typedArray.getColor(
                R.styleable.MyProgressBar_custom_progress_reached_bar_color,
                textColor
            )
            unreachedBarColor =
                typedArray.getColor(
                    R.styleable.MyProgressBar_custom_progress_unreached_bar_color,
                    unreachedBarColor
                )
            reachedHeight = typedArray.getDimension(
                R.styleable.MyProgressBar_custom_progress_reached_bar_height,
                reachedHeight.toFloat()
            )
                .toInt()
            unreachedHeight = typedArray.getDimension(
                R.styleable.MyProgressBar_custom_progress_unreached_bar_height,
                unreachedHeight.toFloat()
            )
                .toInt()
            textOffset = typedArray.getDimension(
                R.styleable.MyProgressBar_custom_progress_text_offset,
                textOffset.toFloat()
            ).toInt()
            textPosition = typedArray.getInt(
                R.styleable.MyProgressBar_custom_progress_text_position,
                1
            )
            textBold = typedArray.getBoolean(
                R.styleable.MyProgressBar_custom_progress_text_bold,
                true
            )
            barStyle = typedArray.getInt(
                R.styleable.MyProgressBar_custom_progress_bar_style,
                BAR_STYLE_ROUNDED
            )
            showText = typedArray.getBoolean(
                R.styleable.MyProgressBar_custom_progress_show_text,
                false
            )
            // Without a label the offset and position are zeroed, so the layout maths keeps no gap
            // for text.
            if (!showText) {
                textOffset = 0
                textPosition = 0
            }
            typedArray.recycle()
        }

        // Runs with or without attributes, so the paint and the tallest bar height are always set
        // up.
        maxBarHeight = Math.max(reachedHeight, unreachedHeight)
        paint.isAntiAlias = true
        paint.typeface = Typeface.MONOSPACE
        paint.textSize = textSize.toFloat()
        paint.color = textColor
    }

    @Synchronized
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = measureHeight(heightMeasureSpec)
        setMeasuredDimension(width, height)
        // Width inside the horizontal padding; onDraw maps progress onto this length.
        trackWidth = measuredWidth - paddingRight - paddingLeft
        Logger.d("process", "..onMeasure.$trackWidth")
    }

    private fun measureHeight(measureSpec: Int): Int {
        var textHeight: Float
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        // An EXACTLY height is used as given; otherwise the height is built from the bar and text
        // sizes.
        if (mode != MeasureSpec.EXACTLY) {
            var result = (paddingTop + paddingBottom + maxBarHeight).toFloat()
            if (showText) {
                val metrics = paint.fontMetrics
                textHeight = Math.abs(metrics.bottom - metrics.top + metrics.leading)
                // Example: padding 0, maxBarHeight 6, text height 14: inline gives max(6, 14) =
                // 14, above gives 6 + 28 = 34, before any AT_MOST cap.
                result = if (textPosition == TEXT_POSITION_ABOVE) {
                    Math.max(result, textHeight)
                } else {
                    result + textHeight * 2
                }
            }
            size = result.toInt()
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(measureSpec))
            }
        }
        return size
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        Logger.d("process", "..onDraw.+mRealWidth")

        canvas.save()
        // Origin moves to the left padding and the vertical centre, so y = 0 is the bar's centre
        // line for every draw helper.
        canvas.translate(paddingLeft.toFloat(), height / 2f)
        var canDrawText = showText
        val text = "$progress%"
        val mTextWidth = if (canDrawText) paint.measureText(text) else 0f
        // Example: progress 40, max 100, trackWidth 500 gives pointX 200.
        var result = progress * 1.0f / max * trackWidth//当前的标记中心
        var pointX = result
        // An inline label makes the reached bar stop textOffset before it. Example: textWidth 40,
        // textOffset 10: pointX 200 ends the bar at 190; pointX 480 would overflow 500, so the bar
        // ends at 500 - 40 - 10 = 450, clamped at 0.
        if (textPosition == TEXT_POSITION_ABOVE && showText) {
            result = if (pointX + mTextWidth > trackWidth) {
                max(0f, trackWidth - mTextWidth - textOffset)
            } else {
                max(0f, result - textOffset)
            }
        }
        val canDrawUnUnreachedBar = textPosition == TEXT_POSITION_ABOVE

        var unReachedBarPositionX = pointX
        var textPositionX = pointX

        var drawUnreachedBar = true
        if (canDrawText) {//先画没有到达的进度条，在覆盖上进度条
            if (canDrawUnUnreachedBar) {
                // The inline track resumes after the label plus 40% of its width and the offset:
                // 200 + 56 + 10 = 266 in the example above.
                unReachedBarPositionX = pointX + mTextWidth * 1.4f + textOffset
            }
            // A label that would run past the end is pinned to the right edge, and an inline label
            // then hides the track entirely.
            if (pointX + mTextWidth > trackWidth) {
                textPositionX = (trackWidth - mTextWidth)
                if (canDrawUnUnreachedBar) {
                    drawUnreachedBar = false
                }
            }
        }

        // Order matters: the reached bar is painted over the start of the track and the label over
        // both.
        if (drawUnreachedBar) {
            drawUnreached(canvas, unReachedBarPositionX)
        }

        drawReached(canvas, result)

        if (canDrawText) {
            drawText(canvas, text, textPositionX)
        }

        Logger.d("process", "$text...$pointX...$unReachedBarPositionX...$trackWidth")
        canvas.restore()
    }

    fun setBarColor(mReachedBarColor: Int) {
        reachedBarColor = mReachedBarColor
        invalidate()
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        // Capped only from above, so negative values pass through; invalidate schedules the
        // redraw.
        this.progress = Math.min(progress, max)
        invalidate()
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        if (!animate) {
            setProgress(progress)
            return
        }
        // Animates from 0, not from the current value, to the capped target over 2000 ms, writing
        // the field directly on each frame.
        val valueAnimator = ValueAnimator.ofInt(0, Math.min(progress, max))
        valueAnimator.duration = 2000
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            this.progress = animation.animatedValue as Int
            invalidate() // redraw itself
        }
        // The listener cancels this animator when it ends.
        valueAnimator.addListener(CancelOnEndListener(valueAnimator))
        valueAnimator.start()
    }

    /**
     * The third parameter is the x position of the text's left edge, not a width.
     */
    private fun drawText(canvas: Canvas, text: String, mTextWidth: Float) {
        val result = mTextWidth
        paint.color = textColor
        // This typeface stays on the shared paint, so later measureText calls in onDraw use it
        // rather than the monospace face set in readAttributes.
        paint.typeface =
            Typeface.defaultFromStyle(if (textBold) Typeface.BOLD else Typeface.NORMAL)
        val metrics = paint.fontMetrics
        // Inline: the baseline is placed so the glyphs are centred on y = 0; otherwise the
        // baseline sits maxBarHeight above the centre line, putting the text above the bar.
        val baseLineY: Float = if (textPosition == TEXT_POSITION_ABOVE) {
            -(metrics.top + metrics.bottom) / 2
        } else {
            (-maxBarHeight).toFloat()
        }
        canvas.drawText(text, result, baseLineY, paint)
    }

    private fun drawReached(canvas: Canvas, mTextWidth: Float) {
        val result = mTextWidth
        paint.color = reachedBarColor
        when (barStyle) {
            BAR_STYLE_FLAT -> {
                // A stroked line is centred on y = 0, so the bar reaches half its height above and
                // below the line.
                paint.strokeWidth = reachedHeight.toFloat()
                canvas.drawLine(0f, 0f, result, 0f, paint)
            }
            BAR_STYLE_SLANT -> {
                // A slanted segment shorter than its own height is not drawn.
                if (result < reachedHeight) {
                    return
                }
                paint.strokeWidth = 0f
                var top = unreachedHeight - reachedHeight
                top = if (barStyle == BAR_STYLE_ROUNDED) top / 2 else top
                top = max(0, top)
                // Example: reached 6, unreached 4: top is -2, clamped to 0, offset -3, so the rect
                // spans -3 to 3.
                val offset = -maxBarHeight / 2f + top
                drawRect.set(0f, offset, result, reachedHeight + offset)
                val path = buildSlantedPath(drawRect)
                canvas.drawPath(path, paint)
            }
            else -> {
                paint.strokeWidth = 0f
                // a rounded bar shorter than its height is drawn thinner so the corners fit
                var barHeight = reachedHeight
                if (barStyle == BAR_STYLE_ROUNDED && result < barHeight) {
                    barHeight = result.toInt()
                }
                // Centring example: reached 4, unreached 6, maxBarHeight 6: top = 2, halved to 1,
                // offset -3 + 1 = -2, so the rect spans -2 to 2.
                var top = unreachedHeight - barHeight
                top = if (barStyle == BAR_STYLE_ROUNDED) top / 2 else top
                top = max(0, top)
                val offset = -maxBarHeight / 2f + top
                drawRect.set(0f, offset, result, barHeight + offset)
                // The bar height passed as the radius is clamped to half the height in
                // buildRoundedPath, which gives fully round ends.
                val path = buildRoundedPath(drawRect, barHeight.toFloat())
                canvas.drawPath(path, paint)
            }
        }
    }

    private fun drawUnreached(canvas: Canvas, mTextWidth: Float) {
        var result = mTextWidth
        paint.color = unreachedBarColor
        when (barStyle) {
            BAR_STYLE_FLAT -> {
                paint.strokeWidth = unreachedHeight.toFloat()
                // The flat track runs from the given x to the end of trackWidth.
                canvas.drawLine(result, 0f, trackWidth.toFloat(), 0f, paint)
            }
            BAR_STYLE_SLANT -> {
                paint.strokeWidth = 0f
                // The start moves left by maxBarHeight so that the reached bar, drawn afterwards,
                // covers the slanted or rounded start of the track.
                result = max(0f, result - maxBarHeight)
                var top = reachedHeight - unreachedHeight
                top = if (barStyle == BAR_STYLE_ROUNDED) top / 2 else top
                top = max(0, top)
                val offset = -maxBarHeight / 2f + top
                drawRect.set(
                    result,
                    offset, trackWidth.toFloat(),
                    unreachedHeight + offset
                )
                val path = buildSlantedPath(drawRect)
                canvas.drawPath(path, paint)
            }
            else -> {
                paint.strokeWidth = 0f
                result = max(0f, result - maxBarHeight)
                var top = reachedHeight - unreachedHeight
                top = if (barStyle == BAR_STYLE_ROUNDED) top / 2 else top
                top = max(0, top)
                val offset = -maxBarHeight / 2f + top
                drawRect.set(
                    result,
                    offset, trackWidth.toFloat(),
                    unreachedHeight + offset
                )
                val path = buildRoundedPath(drawRect, unreachedHeight.toFloat())
                canvas.drawPath(path, paint)
            }
        }
    }

    private fun buildRoundedPath(r: RectF, offset: Float): Path {
        val path = Path()
        val left = r.left
        val top = r.top
        val bottom = r.bottom
        val right = r.right
        val halfWidth = r.width() / 2f
        val halfHeight = r.height() / 2f
        // Each corner radius is |offset| clamped to half the shorter side. Example: a 100 x 6 rect
        // with offset 6 gets radius min(50, 3) = 3, which makes a pill shape.
        val radius = min(halfWidth, halfHeight)
        var topLeft = Math.abs(offset)
        var topRight = Math.abs(offset)
        var bottomRight = Math.abs(offset)
        var bottomLeft = Math.abs(offset)
        topLeft = if (topLeft <= radius) topLeft else radius
        topRight = if (topRight <= radius) topRight else radius
        bottomRight = if (bottomRight <= radius) bottomRight else radius
        bottomLeft = if (bottomLeft <= radius) bottomLeft else radius
        // The path runs clockwise from the top-left: the top edge, then a 90 degree arc at each
        // corner starting from the angle where the previous edge ends.
        val direction = if (offset > 0) 90f else -270f
        path.moveTo(left + topLeft, top)
        path.lineTo(right - topRight, top)
        path.arcTo(
            RectF(right - 2 * topRight, top, right, top + 2 * topRight),
            -90f,
            direction
        )
        path.lineTo(right, bottom - bottomRight)
        path.arcTo(
            RectF(
                right - 2 * bottomRight,
                bottom - 2 * bottomRight,
                right,
                bottom
            ), 0f, if (bottomRight > 0) 90f else -270f
        )
        path.lineTo(left + bottomLeft, bottom)
        path.arcTo(
            RectF(
                left,
                bottom - 2 * bottomLeft,
                left + 2 * bottomLeft,
                bottom
            ), 90f, if (bottomLeft > 0) 90f else -270f
        )
        path.lineTo(left, top + topLeft)
        path.arcTo(
            RectF(left, top, left + 2 * topLeft, top + 2 * topLeft),
            180f,
            if (topLeft > 0) 90f else -270f
        )
        path.close()
        return path
    }

    private fun buildSlantedPath(r: RectF): Path {
        val path = Path()
        // Parallelogram leaning right: the top edge is shifted right by slantOffset and the bottom
        // edge ends slantOffset short. Example: a rect from 0 to 100 with slantOffset 5 gives a
        // top from 5 to 100 and a bottom from 0 to 95.
        path.moveTo(r.left + slantOffset, r.top)
        path.lineTo(r.right, r.top)
        path.lineTo(r.right - slantOffset, r.bottom)
        path.lineTo(r.left, r.bottom)
        path.lineTo(r.left + slantOffset, r.top)
        path.close()
        return path
    }

    private fun spToPx(spVal: Int): Int {
        // Truncates toward zero: 10 sp at scaledDensity 2.75 gives 27 px.
        return (spVal * resources.displayMetrics.scaledDensity).toInt()
    }

    private fun dpToPx(dpVal: Int): Int {
        return (dpVal * resources.displayMetrics.density).toInt()
    }
}
