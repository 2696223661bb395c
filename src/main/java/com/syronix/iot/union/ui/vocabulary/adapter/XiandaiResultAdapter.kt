/*
 * Turns the modern Chinese dictionary result in content into at most three RecyclerView rows: a
 * pronunciation tab strip, the word with its pinyin, and numbered definitions as HTML.
 * rebuildItems converts the content plus selectedExplain into ItemInfo records. getItemCount,
 * getItemViewType, getItemId and onBindViewHolder all read that list, so it must be rebuilt before
 * any notify. A new selection comes in through setSelectedExplain, which rebuilds the rows and
 * refreshes everything. Until a selection is made, only the tab strip can appear.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.ChExplain
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultExplainsViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultPhoneticListViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 现代汉语结果适配器
 *
 * 职责：
 * - 头部：拼音 Tab 列表（选择切换）
 * - 详情：汉字 + 拼音、释义列表（支持 HTML）
 *
 * 列表可见行为：
 * - 头部仅在有效 explains > 1 时展示；详情（汉字与释义）仅在 selectedExplain 非空时展示
 */
class XiandaiResultAdapter(
    private val content: VocabularyContent?,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one row's view type and its fixed stable id, plus only the fields that row's view
     * holder binds. Fields the row does not use stay null.
     */
    private data class ItemInfo(
        val viewType: Int,
        val itemId: Long = RecyclerView.NO_ID,
        val explainList: List<ChExplain>? = null,
        val selectedExplain: ChExplain? = null,
        val word: String? = null,
        val phonetic: String? = null,
        val explains: String? = null
    )

    private val items: MutableList<ItemInfo> = mutableListOf()
    /**
     * This starts as null, so the first build after construction holds at most the tab strip.
     */
    private var selectedExplain: ChExplain? = null

    init {
        setHasStableIds(true)
        // The rows are built here so that they exist before RecyclerView first asks for the count
        // or the ids.
        rebuildItems()
    }

    /**
     * 设置选中的词条项
     */
    fun setSelectedExplain(explain: ChExplain?) {
        selectedExplain = explain
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun rebuildItems() {
        items.clear()
        // If content or its xiandaiResult is null, the list stays empty and the adapter shows
        // nothing.
        val xiandaiResult = content?.xiandaiResult ?: return
        // 只保留有拼音或有释义的词条
        val realExplains = xiandaiResult.explains?.filterNotNull()?.filter { !it.phonetic.isNullOrEmpty() || !it.explains.isNullOrEmpty() }

        // The tab strip appears only when two or more entries survive the filter. For example,
        // three raw entries where one lacks both pinyin and definitions leave two entries, so the
        // tabs show.
        if ((realExplains?.size ?: 0) > 1) {
            items.add(
                ItemInfo(
                    viewType = PHONETIC_LIST,
                    itemId = -2L,
                    explainList = realExplains,
                    selectedExplain = selectedExplain,
                    word = xiandaiResult.word
                )
            )
        }

        selectedExplain?.let { explain ->
            // 汉字 + 拼音
            val phonetic = explain.phonetic?.replace(Regex("[\\[\\]]"), "")
            items.add(
                ItemInfo(
                    viewType = WORD,
                    itemId = -3L,
                    word = xiandaiResult.word,
                    phonetic = phonetic
                )
            )

            // 释义列表（HTML）
            explain.formatExplains()?.let {
                // When formatExplains returns null, no definitions row is added, but the word row
                // is still shown.
                items.add(
                    ItemInfo(
                        viewType = EXPLAINS,
                        itemId = -4L,
                        explains = it
                    )
                )
            }
        }
    }

    /**
     * 格式化词条释义内容，并添加HTML标签，以便展示
     */
    private fun ChExplain.formatExplains(): String? {
        // Null and empty definitions are dropped first, so the numbering counts only the kept
        // items. A non-null list with nothing left yields an empty string rather than null, so an
        // empty definitions row is still added.
        return explains?.filter { !it.isNullOrEmpty() }?.let {
            val builder = StringBuilder()
            it.forEachIndexed { index, explain ->
                builder.append("${index + 1}. ").append(explain ?: "")
                // The separator goes only between items, so ["a","b"] gives "1. a<br/>2. b".
                if (index < it.size - 1) {
                    builder.append("<br/>")
                }
            }
            builder.toString()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Each row type has its own fixed negative id, so a row keeps the same id across rebuilds.
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view types fall back to EmptyViewHolder. rebuildItems only ever adds the three
        // types defined in the companion object.
        return when (viewType) {
            PHONETIC_LIST -> XinhuaResultPhoneticListViewHolder(
                inflater.inflate(R.layout.item_ch_phonetic_list, parent, false),
                viewModel
            )
            WORD -> XinhuaResultWordViewHolder(
                inflater.inflate(R.layout.item_word_hanzi, parent, false),
                viewModel
            )
            EXPLAINS -> XinhuaResultExplainsViewHolder(
                inflater.inflate(R.layout.item_en_ch_result_explains, parent, false)
            )
            else -> EmptyViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = items[position]
        // Binding is dispatched on the holder's type. The safe casts skip binding when the holder
        // is of a different class.
        when (holder.itemViewType) {
            PHONETIC_LIST -> (holder as? XinhuaResultPhoneticListViewHolder)
                ?.bindPhoneticTabs(info.explainList, info.selectedExplain, info.word)
            WORD -> {
                (holder as? XinhuaResultWordViewHolder)?.let { vh ->
                    vh.bindWord(info.word, info.phonetic)
                    vh.applyFromType("1")
                }
            }
            EXPLAINS -> (holder as? XinhuaResultExplainsViewHolder)
                ?.bindHtmlExplains(info.explains)
        }
    }

    private companion object {
        const val PHONETIC_LIST = 0
        const val WORD = 1
        const val EXPLAINS = 2
    }
}
