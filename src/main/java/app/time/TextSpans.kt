/*
 * Builds SpannableStrings that style each regex match in a string, which by default is every
 * single digit, so numbers stand out from the text around them. Both helpers compile the pattern,
 * walk every match with a Matcher and attach spans over that range. applyRelativeSize also bolds
 * the text that follows each match.
 */
package app.time

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import java.util.regex.Pattern

class TextSpans {
    companion object {
        fun applyRelativeSize(
            text: String,
            regex: String = "[0-9]",
            relativeSize: Float = 1.67f
        ): SpannableString {
            val spannableStr = SpannableString(text)
            val matcher = Pattern.compile(regex).matcher(text)

            while (matcher.find()) {
                val span: CharacterStyle = RelativeSizeSpan(relativeSize)
                spannableStr.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Bold the rest of the text past the separator after the match, if any remains
                if (matcher.end() + 1 < text.length) {
                    val spanTwo: CharacterStyle = StyleSpan(Typeface.BOLD)
                    // For "12 min", the match "1" bolds from index 2 and the match "2" bolds from
                    // index 3, so each match adds its own overlapping bold span over the rest of
                    // the text.
                    spannableStr.setSpan(spanTwo, matcher.end() + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return spannableStr
        }

        fun applyColorSpans(
            text: String,
            regex: String = "[0-9]",
            color: String = "#141414",
            relativeSize: Float = 1.67f
        ): SpannableString {
            val spannableStr = SpannableString(text)
            val matcher = Pattern.compile(regex).matcher(text)

            while (matcher.find()) {
                // Each match gets three spans over the same range. Color.parseColor runs once per
                // match, so an invalid color string throws IllegalArgumentException only when the
                // regex finds something.
                spannableStr.setSpan(ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(RelativeSizeSpan(relativeSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStr.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return spannableStr
        }
    }
}
