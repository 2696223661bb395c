/*
 * Binds an English example sentence with its Chinese translation; tapping the speaker icon speaks
 * the English sentence through the view model and logs the tap to both tracing reporters.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iotunion.R

import app.stats.NlogReporter
import app.util2.BlockClickListener

class EnChResultExampleViewHolder(itemView: View, private val viewModel: VocabularyResultViewModel) : RecyclerView.ViewHolder(itemView) {

    private val engView: TextView = itemView.findViewById(R.id.tv_eng)

    private val ttsView: ImageView = itemView.findViewById(R.id.iv_eng_tts)

    private val chView: TextView = itemView.findViewById(R.id.tv_ch)

    /**
     * A null item leaves both text views empty, and its click then passes null as the text to
     * speak.
     */
    fun bind(resultExplain: Result.ResultExample?) {
        engView.text = resultExplain?.eng
        chView.text = resultExplain?.ch
        // The listener is reassigned on every bind so a recycled row never speaks a previous
        // item's sentence.
        ttsView.setOnClickListener(BlockClickListener {
            viewModel.requestTtsAnnie(resultExplain?.eng)
            val dotBuilder = TraceDot.DotBuilder()
            dotBuilder.setItemClick("new_words_en_play_example")
            dotBuilder.send()
            NlogReporter.reportEvent("F87_007")
        })
    }
}
