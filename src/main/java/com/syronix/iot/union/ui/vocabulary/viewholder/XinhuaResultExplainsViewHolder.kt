/*
 * Fills an explanation row's hint and body text views in one of three ways: plain hint with plain
 * body, HTML body only, or hint with HTML body.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class XinhuaResultExplainsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val hintText: TextView =
        itemView.findViewById<TextView>(R.id.tv_explains_hint)
    private val explainsText: TextView = itemView.findViewById<TextView>(
        R.id.tv_explains
    )

    fun bindExplains(hint: String?, explain: String?) {
        hintText.text = hint ?: ""
        // Only this path sets a bold hint. The other two leave the typeface as it was last set.
        hintText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        explainsText.text = explain
    }

    /**
     * The hint is not touched here, so it keeps whatever was last set on this view.
     */
    fun bindHtmlExplains(explain: String?) {
        // A null explanation renders as empty text.
        explainsText.text =
            HtmlCompat.fromHtml(explain ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun bindHintAndHtmlExplains(hint: String?, explain: String?) {
        hintText.text = hint ?: ""
        explainsText.text =
            HtmlCompat.fromHtml(explain ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
