/*
 * Renders an HTML explanation and restyles its pure red text as rounded tag chips: the parsed HTML
 * is copied into a builder and each matching color span is swapped for a TagSpan over the same
 * range.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import ui.span.TagSpan

class EnChResultExplainsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val explainsView: TextView = itemView.findViewById(R.id.tv_explains)

    fun setExplains(explains: String?) {
        // A null input is parsed as an empty string, so the view ends up with empty text.
        val html = HtmlCompat.fromHtml(explains ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        SpannableStringBuilder().apply {
            append(html)
            // Pure red font spans from the HTML are replaced by tag spans
            val targetColor = Color.parseColor("#FF0000")
            // The span array is collected before the loop, so adding and removing spans inside it
            // does not disturb iteration.
            getSpans(0, length, ForegroundColorSpan::class.java).forEach foreach@{ foregroundColorSpan ->
                if (foregroundColorSpan.foregroundColor != targetColor) {
                    return@foreach
                }
                val tagSpan = TagSpan(itemView.context,
                        textSize = 10f,
                        bgColor = Color.parseColor("#1FFF5528"),
                        textColor = Color.parseColor("#FF5528"),
                        paddingH = 4.5f,
                        paddingV = 3f,
                        cornerRadius = 4f)
                // Reusing the original start, end and flags keeps the tag covering exactly the
                // text the red span covered.
                setSpan(tagSpan,
                        getSpanStart(foregroundColorSpan),
                        getSpanEnd(foregroundColorSpan),
                        getSpanFlags(foregroundColorSpan)
                )
                removeSpan(foregroundColorSpan)
            }
            explainsView.text = this
        }
    }

}
