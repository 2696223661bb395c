/*
 * Colours every match of a regex in a string by placing a foreground colour span over that match.
 */
package e.a0.a.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

class SpanUtils {
    companion object {
        fun highlight(text: String, regex: String = "[0-9]", color: String = "#FE5C1E"): SpannableString {
            val spannableString = SpannableString(text)
            val matcher = Pattern.compile(regex).matcher(text)
            // Each find() resumes after the previous match. With the default "[0-9]", "a12b" gets
            // two one-character spans, at 1–2 and 2–3. Color.parseColor runs once per match.
            while (matcher.find()) {
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableString
        }
    }
}
