/*
 * Fits a string into a TextView's width by shrinking its text size, and toggles fake bold on its
 * paint.
 */
package app.common

import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView

object TextViewHelper {
    /**
     * 文本超长时自动缩小字号
     */
    fun autoShrinkText(tv: TextView, width: Int, text: String) {
        // Padding and an extra 10 px are subtracted. Zero or negative room leaves the size
        // unchanged.
        val availableWidth = width - tv.paddingLeft - tv.paddingRight - 10

        if (availableWidth <= 0) {
            // 宽度无效时不做处理
            return
        }

        // 创建文本画笔副本，避免影响原始 TextView paint
        val textPaint = TextPaint(tv.paint)
        var textSize = textPaint.textSize

        // 循环缩小字体直到文本宽度适配控件
        while (textPaint.measureText(text) > availableWidth) {
            textSize -= 1f
            textPaint.textSize = textSize
        }

        // The loop works on the paint's pixel size, so the result is applied in px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setBold(textView: TextView, bold: Boolean) {
        textView.paint.isFakeBoldText = bold
    }

}
