/*
 * Sets a text color from a color resource, and swaps every URLSpan in the text for a CustomURLSpan
 * carrying the underline flag and click callback.
 */
package app.ui.extensions

import android.text.Spannable
import android.text.style.URLSpan
import android.widget.TextView
import com.syronix.iot.union.base.ext.CustomURLSpan

fun TextView.setTextColorInt(colorRes: Int) {
    setTextColor(this.context.resources.getColor(colorRes))
}

fun TextView.useCustomURLSpan(
    showUnderline: Boolean,
    onClickCallback: ((String) -> Unit)?
) {
    val text = this.text
    // Text that is not Spannable is left unchanged.
    if (text is Spannable) {
        val spannable = text as Spannable
        val urlSpanArray = spannable.getSpans(0, text.length, URLSpan::class.java)
        for (urlSpan in urlSpanArray) {
            val customUrlSpan = CustomURLSpan(urlSpan, showUnderline, onClickCallback)
            spannable.setSpan(
                customUrlSpan,
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                spannable.getSpanFlags(urlSpan)
            )
            // Range and flags are read before removal, since a removed span no longer reports its
            // position.
            spannable.removeSpan(urlSpan)
        }
    }
}
