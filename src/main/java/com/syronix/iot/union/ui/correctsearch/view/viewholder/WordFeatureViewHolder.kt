/*
 * Shows a feature title and an HTML body in a list row, and restyles red text in the body as a
 * rounded badge. The body is parsed into a Spanned and copied into a mutable builder. When
 * highlightText is non-empty, each plain red color span is replaced by a RoundedBackgroundSpan
 * over the same range, and the result is then set on the content view.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.span.RoundedBackgroundSpan

class WordFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are nullable lookups, so a layout without these ids just skips that text
     * assignment.
     */
    private val titleView: TextView? = itemView.findViewById(R.id.tv_feature_title)
    private val contentView: TextView? = itemView.findViewById(R.id.tv_feature_content)

    fun bind(title: String?, featureContent: String?, highlightText: String?) {
        titleView?.text = title
        // Null content becomes an empty string; the separator flags end lists, list items,
        // paragraphs, headings and divs with a single line break in compact mode.
        val spanned = HtmlCompat.fromHtml(
            featureContent.orEmpty(), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                    HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // The text is copied into a SpannableStringBuilder because spans are added and removed
        // below.
        val spanString = SpannableStringBuilder()
        spanString.append(spanned)

        // highlightText acts only as a switch: when it is null or empty, red spans stay as plain
        // colored text.
        if (!highlightText.isNullOrEmpty()) {

            // Matching is exact on the ARGB int: #FF0000 parses to opaque red 0xFFFF0000, so a
            // span of another shade, such as #FE0000, is left unchanged.
            val redColor = Color.parseColor("#FF0000") // HTML中定义的红色
            val targetSpans = spanString.getSpans(0, spanString.length,
                ForegroundColorSpan::class.java)

            // getSpans returned an array snapshot, so removing spans inside this loop does not
            // disturb the iteration.
            targetSpans.forEach { span ->
                if (span.foregroundColor == redColor) {
                    // 使用自定义Span替换红色文字样式
                    val customBgSpan = RoundedBackgroundSpan(
                        itemView.context,
                        10f, // 圆角半径
                        Color.parseColor("#1FFF5528"),  // 背景色
                        Color.parseColor("#FF5528"),      // 内容色
                        4f,
                        3f,
                        4f
                    )
                    // The new span is set while the old one is still attached, because
                    // getSpanStart and getSpanEnd return -1 once it is removed; copying its flags
                    // keeps the same edge behavior.
                    spanString.setSpan(
                        customBgSpan,
                        spanString.getSpanStart(span),
                        spanString.getSpanEnd(span),
                        spanString.getSpanFlags(span)
                    )
                    spanString.removeSpan(span)
                }
            }
        }
        contentView?.text = spanString
    }
}
