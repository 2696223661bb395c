/*
 * Fills one poem row with the title, the poem's sentences joined as HTML with the relevant ones in
 * a highlight colour, an optional common-sentence block and a view-more link. The link opens the
 * poem list with the whole list and this row's position. The tap goes through a
 * ThrottledClickListener.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.zoomimagelib2.R

class PoemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tv_poem_title)
    val sentenceListView: TextView = itemView.findViewById(R.id.tv_poem_sentence_list)
    val commonSentenceHintView: TextView = itemView.findViewById(R.id.tv_poem_common_sentence_hint)
    val commonSentenceView: TextView = itemView.findViewById(R.id.tv_poem_common_sentence)
    val viewMoreView: TextView = itemView.findViewById(R.id.tv_view_more)

    @SuppressLint("SetTextI18n")
    fun updateView(position: Int, poemDetail: PoemDetail, poemDetailList: List<PoemDetail>) {
        poemDetail.apply {
            titleView.text = poemTitle
            val buffer = StringBuilder()
            // relevantIdsStr is a comma-separated list of sentence indexes. Entries that are not
            // integers become null and never match, so "0,x,2" gives [0, null, 2] and highlights
            // sentences 0 and 2.
            val relevantIds = relevantIdsStr?.split(",")
                ?.map { str -> str.toIntOrNull() }
                ?: listOf()
            val sentenceTotalCount = sentenceList?.size ?: 0
            sentenceList?.onEachIndexed { sentenceIndex, sentenceStr ->
                if (relevantIds.contains(sentenceIndex)) {
                    buffer.append("<font color=\"#FF5528\">${sentenceStr}</font>")
                } else {
                    buffer.append(sentenceStr)
                }
                // A break goes between sentences but not after the last one, so three sentences
                // give two breaks.
                if (sentenceIndex < sentenceTotalCount - 1) {
                    buffer.append("<br/>")
                }
            }
            sentenceListView.text = HtmlCompat.fromHtml(buffer.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)

            // The hint and the sentence share one visibility, so the hint never shows without its
            // sentence.
            val hasCommonSentence = !commonSentence.isNullOrEmpty()
            commonSentenceHintView.visibility = if (hasCommonSentence) View.VISIBLE else View.GONE
            commonSentenceView.visibility = if (hasCommonSentence) View.VISIBLE else View.GONE
            commonSentenceView.text = commonSentence
            viewMoreView.setOnClickListener(
                ThrottledClickListener {
                    it.navigateWithAnim(
                        AppDirections.factory.poemListAction(
                            poemDetailList.toTypedArray(),
                            position
                        )
                    )
                }
            )
        }
    }
}
