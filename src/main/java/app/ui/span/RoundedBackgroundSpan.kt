/*
 * Draws a span's text inside a filled rounded rectangle with its own text size, colors and
 * padding. The constructor converts the text size from sp, and the paddings and radius from dp, to
 * pixels once using the context's display metrics. getSize reserves the text width plus both
 * horizontal paddings. draw paints the rectangle centered on the line, then the text inside it.
 * Both methods set the paint's text size first so that measuring matches drawing. draw also leaves
 * the paint's color, style and antialiasing changed.
 */
package app.ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.DisplayMetrics
import android.util.TypedValue

class RoundedBackgroundSpan : ReplacementSpan {

    private var backgroundColor = 0
    private var textColor = 0
    private var textSize: Float = 0f
    private var backgroundRadius: Float = 0f
    private var paddingHorizontal: Float = 0f
    private var paddingVertical: Float = 0f
    private val displayMetrics: DisplayMetrics

    constructor(context: Context, textSizeValue: Float, bgColor: Int, textColor: Int, paddingHorizontalValue:Float, paddingVerticalValue:Float, bgRadiusValue:Float) {
        this.backgroundColor = bgColor
        this.textColor = textColor
        displayMetrics = context.resources.displayMetrics
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeValue, displayMetrics)
        paddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontalValue, displayMetrics)
        paddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVerticalValue, displayMetrics)
        backgroundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgRadiusValue, displayMetrics)

    }

    /**
     * A null text gives an empty string, so it is measured and drawn at zero width.
     */
    fun  text(text: CharSequence?, start: Int, end: Int): String {
        return text?.subSequence(start, end)?.toString() ?: ""
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paint.textSize = textSize
        val textStr = text(text, start, end)
        val width = paint.measureText(textStr)
        // 文字降低cap高度居中
        val baseHeight = -paint.fontMetricsInt.ascent
        // 计算矩形高度
        val rectW = width + 2 * paddingHorizontal
        // Height covers only the ascent, not the descent, plus vertical padding on both sides.
        val rectH = baseHeight + 2 * paddingVertical
        val rectF = RectF()
        rectF.left = x
        rectF.right = rectF.left + rectW
        val topTemp = top + bottom
        // top + bottom is twice the line's center, so halving the sum minus and plus rectH centers
        // the box. For example, top 0, bottom 40 and rectH 30 give a box from 5 to 35.
        rectF.top = (topTemp - rectH) / 2
        rectF.bottom = (topTemp + rectH) / 2
        val radius = backgroundRadius
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rectF, radius, radius, paint)
        val textLeft = x + paddingHorizontal
        // Places the baseline above the bottom padding, raised by half the descent, so the text
        // sits inside the box.
        val textY = rectF.bottom - paddingVertical - paint.fontMetricsInt.descent / 2f
        paint.color = textColor
        paint.isAntiAlias = true
        // 绘制文字
        canvas.drawText(textStr, textLeft, textY, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // 控制两侧间距
        paint.textSize = textSize
        val width = paint.measureText(text(text, start, end))
        // The sum is truncated to Int. fm is not modified, so this span does not change the line
        // height.
        val rectWidth = (2 * paddingHorizontal + width).toInt()
        return rectWidth
    }
}
