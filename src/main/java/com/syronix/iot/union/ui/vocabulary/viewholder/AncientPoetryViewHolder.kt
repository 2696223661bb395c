package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

/** The poem of an ancient poetry result: title, author and original text; tapping the text reads it aloud. */
class AncientPoetryViewHolder(itemView: View, private val viewModel: VocabularyResultViewModel) : RecyclerView.ViewHolder(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    private val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
    private val tvOriginal: TextView = itemView.findViewById(R.id.tv_original)

    fun bind(title: String?, author: String?, original: String?, word: String) {
        tvTitle.text = title
        tvAuthor.text = author
        tvOriginal.text = original
        tvOriginal.setOnClickListener(ThrottledClickListener { viewModel.requestTtsAijia(original) })
    }
}
