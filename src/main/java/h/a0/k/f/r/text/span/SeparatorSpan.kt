/*
 * A span that draws its text with separatorText (one space by default) in front. It reports a
 * width that includes the separator, so layout leaves room for it. draw and getSize build the same
 * string, which keeps the measured and drawn widths equal.
 */
package h.a0.k.f.r.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * 在文本前加上分隔文本后再绘制
 */
class SeparatorSpan(private val separatorText: String = " ") : ReplacementSpan() {

    /**
     * With null or empty text, only the separator is used. Example: separator " | " over "abc"
     * with range 0..3 gives " | abc".
     */
    private fun buildSeparatedText(text: CharSequence?, start: Int, end: Int): String {
        return if (text.isNullOrEmpty())
            separatorText
        else
            StringBuilder().append(separatorText).append(text.subSequence(start, end)).toString()
    }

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
        val argString = buildSeparatedText(text, start, end)
        // Drawn on the line's baseline y with the span's paint; the top and bottom arguments are
        // not used.
        canvas.drawText(argString, x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val argString = buildSeparatedText(text, start, end)
        // The width is truncated to Int. fm is left unchanged, so line height comes from the
        // surrounding text.
        return paint.measureText(argString).toInt()
    }
}
