/*
 * Fills a feature row with a title and HTML content that is parsed into styled text. When a cixing
 * value is given, every span whose text colour is exactly opaque red is replaced by a TagSpan
 * covering the same range with the same flags. The TagSpan draws the word as a tinted tag instead
 * of plain red text.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import ui.span.TagSpan

class WordFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.tv_feature_title)
    private val contentView = itemView.findViewById<TextView>(R.id.tv_feature_content)

    fun bindFeature(featureTitle: String?, featureContent: String?, cixing: String?) {
        titleView?.text = featureTitle
        // Null content becomes an empty string, which gives empty text instead of a failure.
        val formatContent =
            HtmlCompat.fromHtml(featureContent ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        contentView?.text = SpannableStringBuilder().also { builder ->
            builder.append(formatContent)
            // A null or empty cixing leaves the parsed colours untouched.
            if (cixing.isNullOrEmpty().not()) {// 有词性的时候，才会将 亮点 换背景色
                Color.parseColor("#FF0000").run {
                    builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)
                        .forEach {
                            // The match compares whole ARGB ints, so a red with a different alpha,
                            // or a slightly different red, stays a plain coloured span.
                            if (it.foregroundColor == this) {
                                builder.setSpan(
                                    TagSpan(
                                        itemView.context,
                                        10f,
                                        // 背景色
                                        Color.parseColor("#1FFF5528"),
                                        // 前景色
                                        Color.parseColor("#FF5528"),
                                        4f,
                                        3f,
                                        4f
                                    ),
                                    builder.getSpanStart(it),
                                    builder.getSpanEnd(it),
                                    builder.getSpanFlags(it)
                                )
                                // The red span is removed once the tag covers its range, so the
                                // text is not also painted red. getSpans returned an array, so
                                // removing spans inside the loop does not skip any.
                                builder.removeSpan(it)
                            }
                        }
                }
            }
        }
    }
}
