package app.common

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.core.content.ContextCompat
import iot.toast.AppContextHolder

/**
 * Function: 一个用于处理 SpannableString 的样式工具类。
 * 它提供了高亮文本（修改颜色和大小）和强制系统默认字体的功能。
 */
object SpanStyler {

    /**
     * 高亮文本中的第一个关键词。
     *
     * @param originStr 要进行高亮处理的原始字符串。
     * @param keyStr 需要被高亮显示的关键词，须包含在 originStr 中。
     * @param colorRes 高亮关键词要使用的颜色资源ID。
     * @param textSize 高亮关键词使用的绝对文本大小，单位为 dp。注意：这是一个绝对值，而不是维度资源ID。
     * @return SpannableString 对象，包含高亮应用后的文本。
     */
    fun highlight(originStr: String, keyStr: String, colorRes: Int, textSize: Int): SpannableString {
        // Throws if the holder returns null, unlike highlightAll and highlightEach. keyStr must
        // occur in originStr: otherwise start is -1 and setSpan gets an invalid range.
        val app = AppContextHolder.get()!!

        // 1. 查找关键词的起始位置
        val start = originStr.indexOf(keyStr)

        // 2. 计算关键词的结束位置 (不包含结束位置)
        val end = start + keyStr.length

        // 3. 创建 SpannableString 对象
        val ssb = SpannableString(originStr)

        // 4. 设置前景色（颜色）
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(app, colorRes)), 
            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 5. 设置绝对文本大小
        // AbsoluteSizeSpan 第二个参数为 true，textSize 以 dp 为单位
        ssb.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        
        // 6. 强制应用默认字体 (根据 SDK 版本)
        applyDefaultTypeface(ssb, start, end)

        return ssb
    }

    /**
     * 高亮文本中所有要输入的关键词
     *
     * @param originStr 要进行高亮处理的原始字符串。
     * @param keyStr 需要被高亮显示的关键词 数组。
     * @param colorRes 高亮关键词要使用的颜色资源ID。
     * @param textSize 高亮关键词使用的绝对文本大小，单位为 dp。注意：这是一个绝对值，而不是维度资源ID。
     * @return SpannableString 对象，包含高亮应用后的文本，如果关键词未找到则返回原始字符串。
     */
    fun highlightAll(originStr: String, keyStr: Array<String>, colorRes: Int, textSize: Int): SpannableString {
        // No context, empty text or no keys gives the text back unstyled instead of throwing.
        val app = AppContextHolder.get() ?: return SpannableString(originStr)

        if (originStr.isEmpty() || keyStr.isEmpty()) {
            return SpannableString(originStr)
        }

        val ssb = SpannableString(originStr)

        // Only the first occurrence of each key is styled. A key that does not occur is skipped,
        // and overlapping keys stack their spans.
        for (keyStr in keyStr) {
            if (ssb.contains(keyStr)) {
                val start = ssb.indexOf(keyStr)
                val end = start + keyStr.length
                val csc = ContextCompat.getColor(app, colorRes)
                ssb.setSpan(ForegroundColorSpan(csc), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                applyDefaultTypeface(ssb, start, end)
            }
        }
        return ssb
    }

    /**
     * 高亮文本中所有要输入的关键词
     *
     * @param originStr 要进行高亮处理的原始字符串。
     * @param inputArray 需要被高亮显示的关键词 数组。
     * @param colorRes 高亮关键词要使用的颜色资源ID。
     * @param textSize 高亮关键词使用的绝对文本大小，单位为 dp。注意：这是一个绝对值，而不是维度资源ID。
     * @return SpannableString 对象，包含高亮应用后的文本，如果关键词未找到则返回原始字符串。
     */
        fun highlightEach(originStr: String?, inputArray: Array<String>, colorRes: Int, textSize: Int): SpannableString {
        val app = AppContextHolder.get() ?: return SpannableString(originStr ?: "")

        if (originStr.isNullOrEmpty() || inputArray.isNullOrEmpty()) {

        // 3. 创建 SpannableString 对象
            return SpannableString(originStr ?: "")
        }

        val ssb = SpannableString(originStr)

        // Same rules as highlightAll. Resources.getColor(int) resolves the color without a theme,
        // while highlightAll uses ContextCompat.getColor.
        for (keyStr in inputArray) {
            if (ssb.contains(keyStr)) {
                val start = ssb.indexOf(keyStr)
                val end = start + keyStr.length

                // 设置绝对文本大小
                ssb.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                // setSpan Color
                val csc = app.resources.getColor(colorRes)
                ssb.setSpan(ForegroundColorSpan(csc), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                // 强制应用默认字体
                applyDefaultTypeface(ssb, start, end)
            }
        }
        return ssb
    }

    /**
     * 辅助方法：根据 SDK 版本应用默认字体。
     * @param ssb SpannableString 对象。
     * @param start 样式起始位置。
     * @param end 样式结束位置。
     */
    fun applyDefaultTypeface(ssb: SpannableString, start: Int, end: Int) {
        // TypefaceSpan(Typeface) exists only from API 28; older versions take a family name
        // string. Either way the span overrides the TextView's typeface for the range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+
            ssb.setSpan(TypefaceSpan(Typeface.DEFAULT), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // API 28 之前
            ssb.setSpan(TypefaceSpan("default"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
