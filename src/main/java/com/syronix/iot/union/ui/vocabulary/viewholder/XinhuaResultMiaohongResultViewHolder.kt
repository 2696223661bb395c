/*
 * Shows an HTML explanation in a row whose hint view is blanked once, when the holder is created.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class XinhuaResultMiaohongResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val hintText: TextView =
        itemView.findViewById<TextView>(R.id.tv_explains_hint)
    private val explainsText: TextView = itemView.findViewById<TextView>(
        R.id.tv_explains
    )

    /**
     * The hint is cleared only here, because binding never writes it.
     */
    init {
        hintText.text = ""
    }

    fun bindHtmlExplains(explain: String?) {
        // A null explanation renders as empty text, parsed in compact mode.
        explainsText.text =
            HtmlCompat.fromHtml(explain ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
