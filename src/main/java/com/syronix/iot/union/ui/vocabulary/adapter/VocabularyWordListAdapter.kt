/*
 * Shows a list of Vocabulary entries in a RecyclerView, one row per entry, each bound through
 * VocabularyWordViewHolder, which receives the shared and possibly null view model. setWords
 * replaces the whole list and triggers a full redraw, and stable ids come from the hash of each
 * entry's word text.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.ui.vocabulary.viewholder.VocabularyWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 单词列表适配器
 *
 * - 单一 ViewType (2)：单词项，itemId = word.hashCode()，无单词时为 -2
 * - 词条 ViewHolder 持有 viewModel
 */
class VocabularyWordListAdapter(
    private val viewModel: VocabularyViewModel?,
) : RecyclerView.Adapter<VocabularyWordViewHolder>() {

    /**
     * 单词列表
     */
    private var words: List<Vocabulary> = emptyList()

    init {
        // This must be set before the adapter is attached. With it set, the ids from getItemId let
        // RecyclerView keep matching rows across full refreshes.
        setHasStableIds(true)
    }

    /**
     * 设置单词数据
     * - 副作用：刷新 RecyclerView
     */
    fun setWords(value: List<Vocabulary>) {
        words = value
        // No diff is computed, so every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VocabularyWordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vocabulary_word, parent, false)
        return VocabularyWordViewHolder(view, viewModel)
    }

    override fun onBindViewHolder(viewHolder: VocabularyWordViewHolder, position: Int) {
        viewHolder.updateView(words[position])
    }

    override fun getItemCount(): Int {
        return words.size
    }

    /**
     * 稳定ID：itemId = word.hashCode().toLong()，无单词时为 -2
     */
    override fun getItemId(position: Int): Long {
        // Two entries with equal word text, or with text whose hashes collide, share an id. Any
        // entry with a null word gets -2.
        return words[position].word?.hashCode()?.toLong() ?: -2L
    }
}
