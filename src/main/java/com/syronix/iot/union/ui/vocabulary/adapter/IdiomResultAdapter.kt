/*
 * Turns the idiom part of a VocabularyContent into at most two RecyclerView rows: a headword row
 * with its phonetic, then an explanation row. The constructor builds the rows once into a private
 * list. The count, view types and binding all read that list by position. Each row's view type
 * picks the holder class in onCreateViewHolder, and onBindViewHolder fills that holder from the
 * matching ItemInfo.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultExplainsViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

class IdiomResultAdapter(
        private val vocabularyContent: VocabularyContent?,
        private val viewModel: VocabularyResultViewModel
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ItemInfo>()
    init {
        // Builds the rows before the adapter is attached, so the first getItemCount already sees
        // them without any notify call.
        buildItems()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Dispatches on the holder's type rather than the item's. The safe casts make a mismatched
        // holder bind nothing instead of throwing.
        when (holder.itemViewType) {
            TYPE_WORD -> {
                (holder as? XinhuaResultWordViewHolder)?.let {
                    it.bindWordWithVisibility(item.word, item.phonetic, true)
                    it.applyFromType("2")
                }
            }
            TYPE_EXPLAINS -> {
                (holder as? XinhuaResultExplainsViewHolder)?.bindExplains(
                        item.hintTitle,
                        item.hintContent,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_WORD -> {
                XinhuaResultWordViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_word_hanzi, parent, false),
                        viewModel
                )
            }
            TYPE_EXPLAINS -> {
                XinhuaResultExplainsViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_en_ch_result_explains, parent, false)
                )
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }

    /**
     * Clears the list first, so repeated calls do not duplicate rows. It does not notify the
     * adapter, so a call made after the list is shown needs a separate refresh.
     */
    fun buildItems() {
        items.clear()
        vocabularyContent?.idiomResult?.let {
            val word = it.word
            // The word row needs both a non-empty word and a non-empty phonetic; if either is
            // missing, only the explanation row can appear.
            if (!word.isNullOrEmpty()) {
                it.phonetic?.let {
                    if (!it.isNullOrEmpty()) {
                        // Removes every bracket character, not just an outer pair, so "[a]"
                        // becomes "a" and "[x][y]" becomes "xy".
                        items += ItemInfo(
                                viewType = TYPE_WORD,
                                word = word,
                                // Strip the square brackets around the phonetic
                                phonetic = it.replace("[\\[\\]]".toRegex(), ""),
                        )
                    }
                }
            }
            it.explain?.let {
                if (it.isNotEmpty()) {
                    // The explanation goes into hintContent while hintTitle keeps its default, and
                    // the explains holder receives both.
                    items += ItemInfo(
                            viewType = TYPE_EXPLAINS,
                            hintContent = it,
                    )
                }
            }
        }
    }

    data class ItemInfo(
            val viewType: Int,
            val explains: String? = null,
            val phonetic: String? = null,
            val word: String? = null,
            val hintTitle: String? = "",
            val hintContent: String? = "",
    )

    companion object {
        private const val TYPE_WORD = 0
        private const val TYPE_EXPLAINS = 1
    }
}
