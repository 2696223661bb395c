/*
 * Binds one Chinese-to-English explanation row, showing the word and its explanation, and tapping
 * the speaker icon asks the shared view model to speak the word.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.ChEnResult
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iotunion.R

import app.util2.BlockClickListener

class ChEnResultExplainViewHolder(itemView: View, private val viewModel: VocabularyResultViewModel) : RecyclerView.ViewHolder(itemView) {

    private val wordView: TextView = itemView.findViewById(R.id.tv_word)

    private val ttsView: ImageView = itemView.findViewById(R.id.iv_word_tts)

    private val explainView: TextView = itemView.findViewById(R.id.tv_explain)

    fun bind(chEnResultExplain: ChEnResult.ChEnResultExplain?) {
        wordView.text = chEnResultExplain?.word
        explainView.text = chEnResultExplain?.explain
        // The listener is replaced on every bind, so a recycled holder speaks its current item's
        // word; a null item leaves both texts empty and sends null.
        ttsView.setOnClickListener(BlockClickListener {
            viewModel.requestTtsAnnie(chEnResultExplain?.word)
        })
    }
}
