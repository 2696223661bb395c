/*
 * Renders one poem entry in a RecyclerView: the title, its sentences joined into HTML with chosen
 * lines recolored, an optional common sentence and a view-more link. updateView must run on every
 * bind, since it replaces the text, visibility and click listener left by the previous item.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.util2.BlockClickListener
import app.ui.extensions.navigate
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iotunion.R

class PoemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tv_poem_title)
    private val sentenceListView: TextView = itemView.findViewById(R.id.tv_poem_sentence_list)
    private val commonSentenceHintView: TextView = itemView.findViewById(R.id.tv_poem_common_sentence_hint)
    private val commonSentenceView: TextView = itemView.findViewById(R.id.tv_poem_common_sentence)
    private val viewMoreView: TextView = itemView.findViewById(R.id.tv_view_more)


    @SuppressLint("SetTextI18n")
    fun updateView(position: Int, poemDetail: PoemDetail, poemDetailList: List<PoemDetail>) {
        titleView.text = poemDetail.poemTitle

        // Despite its name this is a plain StringBuilder of HTML markup, turned into styled text
        // only by fromHtml below.
        val spannableStringBuilder = StringBuilder()

        // Indices of the sentences to highlight, given as a comma-separated list
        val relevantIndexList = poemDetail.relevantIdsStr?.split(",")?.map {
            it.toIntOrNull()
        } ?: run {
            listOf()
        }
        val count = poemDetail.sentenceList?.count() ?: 0
        // Indices are zero-based to match the parsed list; for sentences A, B, C with
        // relevantIdsStr "0,2" the markup is A in a font tag, a break, B, a break, then C in a
        // font tag.
        poemDetail.sentenceList?.forEachIndexed { index, s ->
                if (relevantIndexList.contains(index)) {
                    spannableStringBuilder.append("<font color=\"#FF5528\">${s}</font>")
                } else {
                    spannableStringBuilder.append(s)
                }

            // Breaks go only between sentences, so n sentences get n - 1 breaks and none trails
            // the last one.
            if (index < (count - 1)) {
                spannableStringBuilder.append("<br/>")
            }
        }

        sentenceListView.text = HtmlCompat.fromHtml(
            spannableStringBuilder.toString(),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // The hint and the sentence are hidden together whenever commonSentence is null or empty.
        commonSentenceHintView.visibility = if (poemDetail.commonSentence.isNullOrEmpty()) View.GONE else View.VISIBLE
        commonSentenceView.visibility = if (poemDetail.commonSentence.isNullOrEmpty()) View.GONE else View.VISIBLE
        commonSentenceView.text = poemDetail.commonSentence

        // Passes the whole list plus this item's position so the destination can open at the
        // tapped poem.
        viewMoreView.setOnClickListener (BlockClickListener {
            it.navigate(AppDirections.poemListAction(poemDetailList.toTypedArray(), position))
        })
    }
}
