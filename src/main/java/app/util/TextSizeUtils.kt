/*
 * Fits a TextView's text into a given width by stepping its text size down, and switches synthetic
 * bold on a TextView's paint.
 */
package app.util

import android.content.Context
import android.text.TextPaint
import android.widget.TextView

import app.ui.util2.DensityUtils

object TextSizeUtils {

    /**
     * 根据可用宽度自适应合适的TextView 文字大小
     *
     * @param maxLength 单行最大长度
     */
    fun autoSizeText(
        context: Context,
        tv: TextView,
        maxLength: Int,
        text: String,
        minTextSizeScale: Float,
        maxTextSize: Float
    ) {

        //获取文本内衬宽度
        val actualLength = maxLength - tv.paddingLeft - tv.paddingRight
        // The size falls by 0.5 sp from maxTextSize while the measured text is wider than
        // actualLength and the size is still at least maxTextSize * minTextSizeScale. For example,
        // max 16 with scale 0.75 gives a floor of 12, so the loop can end at 11.5. The first
        // measurement uses tv.paint's current size, and tv.textSize is then set in sp.
        if (actualLength <= 0 || maxTextSize < 0f) {
            return
        }

        //文本计算画笔
        val textPaint = TextPaint(tv.paint)

        //文字最小可调整到的大小
        val textSizeMinSp = maxTextSize * minTextSizeScale

        //文本当前大小
        var textSizeCurrentSp = maxTextSize

        //以最大能容纳的文本进行字体大小计算
        while (textSizeCurrentSp >= textSizeMinSp &&
            textPaint.measureText(text) > actualLength
        ) {
            //字体大小叠减
            textSizeCurrentSp -= 0.5f
            //画笔设置此时计算的字体大小
            textPaint.textSize = DensityUtils.spToPx(context, textSizeCurrentSp)
            //一直循环，按0.5递减 排列找到合适的文字
        }

        //控件设置计算完合适的字体大小
        tv.textSize = textSizeCurrentSp

        val sizeLog = "TextUtils Size....$textSizeMinSp.....$actualLength....$maxLength...$text"
    }

    /**
     * 设置字体是否加粗
     */
    fun setBold(textView: TextView, isBold: Boolean) {
        val textPaint = textView.paint
        textPaint.isFakeBoldText = isBold
    }
}
