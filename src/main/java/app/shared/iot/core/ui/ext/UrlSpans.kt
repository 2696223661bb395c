package app.shared.iot.core.ui.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Replaces each URLSpan of this text, in place, with a span that hands its URL to onClick instead of
 * opening it; the links are underlined only when underline is true.
 */
fun Spanned.wrapUrlSpans(underline: Boolean, onClick: (String) -> Unit): Spanned {
    val spannable = this as? Spannable ?: SpannableString(this)
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(span.url)

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }, start, end, flags)
    }
    return spannable
}

/** The same for the text of this view, which is set again with the new spans. */
fun TextView.linkUrlSpans(underline: Boolean, onClick: (String) -> Unit) {
    text = SpannableString(text).wrapUrlSpans(underline, onClick)
}
