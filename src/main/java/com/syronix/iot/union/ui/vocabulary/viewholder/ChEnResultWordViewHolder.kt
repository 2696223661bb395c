/*
 * Binds the headword row of a Chinese-to-English result: tapping the shadowed speaker area
 * combines word and phonetic into SSML for the view model to speak, then records the tap with both
 * tracing reporters.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iotunion.R

import app.pinyin.PinyinUtil
import app.stats.NlogReporter
import app.util2.BlockClickListener

class ChEnResultWordViewHolder(itemView: View, private val viewModel: VocabularyResultViewModel) : RecyclerView.ViewHolder(itemView) {

    private val wordView: TextView = itemView.findViewById(R.id.tv_word)

    private val ttsLayout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_word_tts)

    /**
     * Either argument may be null; a null word leaves the text view empty and is still passed to
     * PinyinUtil.toSsml on click.
     */
    fun bind(word: String?, phonetic: String?) {
        wordView.text = word
        ttsLayout.setOnClickListener(BlockClickListener {
            // Speech is requested first, so the two tracking reports run only after the request
            // has been handed to the view model.
            viewModel.requestTtsAijia(PinyinUtil.toSsml(word, phonetic))
            val dotBuilder = TraceDot.DotBuilder()
            dotBuilder.setItemClick("new_words_cn_cn_en_dictionary_pronunciation")
            dotBuilder.send()
            NlogReporter.reportEvent("F87_004")
        })
    }
}
