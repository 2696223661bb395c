package ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.TypedValue

/**
 * 自定义文本跨度样式
 */
class TagSpan(
    context: Context,              // 上下文，用于获取资源和显示指标
    textSize: Float,               // 文字大小 (sp)
    val bgColor: Int,                   // 背景颜色
    val textColor: Int,             // 文字颜色
    paddingH: Float,               // 水平内边距 (dp)
    paddingV: Float,               // 垂直内边距 (dp)
    cornerRadius: Float            // 圆角半径 (dp)
) : ReplacementSpan() {
    // 获取屏幕显示指标，用于单位换算
    val displayMetrics = context.resources.displayMetrics
    // 将 sp 转换为 px
    val textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics)
    // 将 dp 转换为 px（水平内边距）
    val paddingH =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingH, displayMetrics)
    // 将 dp 转换为 px（垂直内边距）
    val paddingV =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingV, displayMetrics)
    // 将 dp 转换为 px（圆角半径）
    val cornerRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, displayMetrics)

    /**
     * 扩展函数：获取子字符串，文本为空时返回空字符串
     */
    fun CharSequence?.substring(start: Int, end: Int): String {
        // Null text gives "", so the tag is only 2 × paddingH wide.
        return this?.subSequence(start, end)?.toString() ?: ""
    }

    /**
     * 绘制文本标签，包括背景和文字
     * @param canvas   Canvas对象，用于绘制
     * @param text     完整文本
     * @param start    标签文本开始索引
     * @param end      标签文本结束索引
     * @param x        标签起始X坐标
     * @param top      文本行top
     * @param y        文字基线Y坐标
     * @param bottom   文本行bottom
     * @param paint    Paint对象，用于设置样式
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // This sets the size on the shared paint in both draw and getSize, so the measured width
        // matches the drawn width.
        paint.textSize = textSize
        val content = text.substring(start, end)
        val draw = paint.measureText(content)
        // This is the ascent as a positive height above the baseline; the descent is left out of
        // the tag height.
        val fm = -paint.fontMetricsInt.ascent
        val w = draw + paddingH * 2
        val h = fm + paddingV * 2
        val rectF = RectF()
        rectF.left = x
        rectF.right = x + w
        // This centres the tag in the line. For example, with top 0, bottom 60 and h 40, the rect
        // runs from 10 to 50.
        rectF.top = (top + bottom - h) / 2
        rectF.bottom = (top + bottom + h) / 2
        // apply changes the caller's paint, so its color and style stay changed after this call.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint.apply {
            color = bgColor
            style = Paint.Style.FILL
        })
        // The baseline sits paddingV above the rect bottom, raised by half the descent.
        canvas.drawText(
            content,
            x + paddingH,
            rectF.bottom - paddingV - paint.fontMetricsInt.descent.toFloat() / 2,
            paint.apply {
                color = textColor
                isAntiAlias = true
            })
    }

    /**
     * 获取标签宽度（包含背景和内边距）
     * @param paint Paint对象
     * @param text  完整文本
     * @param start 标签文本开始索引
     * @param end   标签文本结束索引
     * @param fm    FontMetricsInt对象
     * @return 标签总宽度（px）
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = textSize
        val content = text.substring(start, end)
        val draw = paint.measureText(content)
        // toInt() truncates, e.g. 50.7 + 2 × 8 = 66.7 gives 66. fm is left untouched, so the span
        // does not change the line height.
        return (draw + paddingH * 2).toInt()
    }
}
