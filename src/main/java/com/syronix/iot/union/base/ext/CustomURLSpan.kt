package com.syronix.iot.union.base.ext

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

/** A link that hands its URL to [onClickCallback] (or opens it when there is none), underlined only when asked. */
class CustomURLSpan(
    span: URLSpan,
    private val showUnderline: Boolean,
    private val onClickCallback: ((String) -> Unit)?
) : URLSpan(span.url) {
    override fun onClick(widget: View) {
        onClickCallback?.invoke(url) ?: super.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = showUnderline
    }
}
