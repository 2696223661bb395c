/*
 * Flattens a dictionary lookup result into rows for a RecyclerView. rebuildItems turns
 * vocabularyContent.xinhuaResult into ItemInfo rows, each with a view type and a fixed negative
 * id. onCreateViewHolder picks a holder and layout by view type, and onBindViewHolder hands that
 * row's fields to it. The selected reading lives in selectedExplain, and setSelectedExplain is the
 * only way to change it: it rebuilds the rows and then redraws the whole list. Until a reading is
 * selected, only the tab row and the synonym and antonym rows can appear.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.ChExplain
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.mid.app_api.bean.XinhuaResult
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultExplainsViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultMiaohongResultViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultPhoneticListViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

class XinhuaResultAdapter(
    private val vocabularyContent: VocabularyContent?,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and refilled by every rebuild, and the index in this list is the adapter position
     * used by every override.
     */
    private val items: MutableList<ItemInfo> = mutableListOf()

    /**
     * Starts as null, so the word, stroke-info and explanation rows are left out until
     * setSelectedExplain supplies a reading.
     */
    private var selectedExplain: ChExplain? = null

    init {
        // Stable ids work here because each row kind gets its own constant id from -2 to -7, so no
        // two rows in one build share an id.
        setHasStableIds(true)
        rebuildItems()
    }

    companion object {
        private const val V_T_PHONETIC_LIST = 0
        private const val V_T_WORD = 1
        private const val V_T_MIAOHONG_RESULT = 2
        private const val V_T_EXPLAINS = 3
        /**
         * Used for both the synonym and the antonym rows; the two are told apart only by hintTitle
         * and itemId.
         */
        private const val V_T_ANTONYM = 4
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemId(position: Int) = items[position].itemId

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            V_T_PHONETIC_LIST -> XinhuaResultPhoneticListViewHolder(
                inflater.inflate(
                    R.layout.item_ch_phonetic_list,
                    parent,
                    false
                ), viewModel
            )
            V_T_WORD -> XinhuaResultWordViewHolder(
                inflater.inflate(
                    R.layout.item_word_hanzi,
                    parent,
                    false
                ), viewModel
            )
            V_T_MIAOHONG_RESULT -> XinhuaResultMiaohongResultViewHolder(
                inflater.inflate(
                    R.layout.item_en_ch_result_explains,
                    parent,
                    false
                )
            )
            // Explanation and antonym rows share one holder; the stroke-info row reuses the same
            // layout but with a different holder.
            V_T_EXPLAINS,V_T_ANTONYM -> XinhuaResultExplainsViewHolder(
                inflater.inflate(
                    R.layout.item_en_ch_result_explains,
                    parent,
                    false
                )
            )
            else ->  EmptyViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // Switches on the holder's own view type, which came from items[position].viewType; the
        // as? casts skip binding instead of throwing if a holder does not match.
        when (holder.itemViewType) {
            V_T_PHONETIC_LIST -> {
                (holder as? XinhuaResultPhoneticListViewHolder)?.bindPhoneticTabs(
                    data.explainList,
                    data.selectedExplain, data.word
                )
            }
            V_T_WORD -> {
                (holder as? XinhuaResultWordViewHolder)?.bindWord(data.word, data.phonetic)
                (holder as? XinhuaResultWordViewHolder)?.applyFromType("1")
            }
            V_T_MIAOHONG_RESULT -> {
                (holder as? XinhuaResultMiaohongResultViewHolder)?.bindHtmlExplains(data.miaoHongResult)
            }
            V_T_EXPLAINS -> {
                (holder as? XinhuaResultExplainsViewHolder)?.bindHtmlExplains(data.explains)
            }
            V_T_ANTONYM -> {
                (holder as? XinhuaResultExplainsViewHolder)?.bindHintAndHtmlExplains(data.hintTitle,data.explains)
            }
        }
    }


    private fun rebuildItems() {
        items.clear()
        // With no lookup result the list stays empty and getItemCount returns 0.
        val word = vocabularyContent?.xinhuaResult ?: return

        // Only readings that carry a phonetic or at least one explanation get a tab
        val explainList = word.explains?.filter { explain ->
            explain != null && (!explain.phonetic.isNullOrEmpty() || !explain.explains.isNullOrEmpty())
        }
        // The tab row appears only when more than one reading passes the filter, for example two
        // readings give tabs and a single reading gives none. It copies selectedExplain at build
        // time, so a new selection needs a rebuild.
        if ((explainList?.size ?: 0) > 1) {
            items.add(
                ItemInfo(
                    viewType = V_T_PHONETIC_LIST,
                    itemId = -2L,
                    explainList = explainList,
                    selectedExplain = selectedExplain,
                    word = word.word
                )
            )
        }

        // The phonetic has its square brackets removed before display, so "[hǎo]" becomes "hǎo".
        selectedExplain?.let { chExplain ->
            items.add(
                ItemInfo(
                    viewType = V_T_WORD,
                    itemId = -3L,
                    word = word.word,
                    phonetic = chExplain.phonetic?.replace("[\\[\\]]".toRegex(), "")
                )
            )

            // This row comes from the word rather than the chosen reading, yet it is still shown
            // only while a reading is selected.
            word.miaohongResult?.let {
                items.add(
                    ItemInfo(
                        viewType = V_T_MIAOHONG_RESULT,
                        itemId = -4L,
                        miaoHongResult = formatMiaohongResult(it)
                    )
                )
            }

            val explains = formatExplains(chExplain)
            // Skips the row both when formatExplains returns null because the list is missing and
            // when it returns "" because every entry was null or empty.
            if (!explains.isNullOrEmpty()) {
                items.add(
                    ItemInfo(
                        viewType = V_T_EXPLAINS,
                        itemId = -5L,
                        explains = explains
                    )
                )
            }
        }
        // Synonyms and antonyms are added whatever the selection is; hintTitle supplies the label
        // shown above the text.
        if (word.similar?.isNotEmpty() == true) {
            items.add(
                ItemInfo(
                    viewType = V_T_ANTONYM,
                    itemId = -6L,
                    explains = word.similar,
                    hintTitle = "近义词"
                )
            )
        }

        if (word.antony?.isNotEmpty() == true) {
            items.add(
                ItemInfo(
                    viewType = V_T_ANTONYM,
                    itemId = -7L,
                    explains = word.antony,
                    hintTitle = "反义词"
                )
            )
        }
    }

    /**
     * Rows can appear or vanish when the selection changes, so the list is rebuilt and then the
     * whole dataset is reported as changed.
     */
    fun setSelectedExplain(data: ChExplain?) {
        selectedExplain = data
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Each part is optional and emitted only when present; the four &nbsp; runs separate the parts
     * in the rendered HTML.
     */
    private fun formatMiaohongResult(data: XinhuaResult.MiaohongResult): String {
        val sb = StringBuilder()
        data.radical?.let {
            sb.append("部首：<b>$it</b>&nbsp;&nbsp;&nbsp;&nbsp;")
        }
        data.strokeNum?.let {
            // The stroke count goes through toInt() before it is written between the bold tags.
            sb.append("笔画：<b>${it.toInt()}</b>&nbsp;&nbsp;&nbsp;&nbsp;")
        }
        data.structure?.let {
            sb.append("结构：<b>$it</b>")
        }
        // Returns "" when radical, stroke count and structure are all null, and the row is still
        // added in that case.
        return sb.toString()
    }

    private fun formatExplains(data: ChExplain): String? {
        // Null and empty entries are dropped before numbering, so ["a", "", "b"] becomes "1.
        // a<br/>2. b".
        val explains = data.explains?.filter { !it.isNullOrEmpty() }
        if (explains != null) {
            val sb = StringBuilder()
            explains.forEachIndexed { index, s ->
                sb.append("${index + 1}. ${s ?: ""}")
                // No <br/> is written after the last entry, so the HTML has no blank trailing
                // line.
                if (index < explains.size - 1) {
                    sb.append("<br/>")
                }
            }
            return sb.toString()
        }
        return null
    }

    /**
     * Holds one row. Each view type reads only its own fields and leaves the rest at their
     * defaults.
     */
    private data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1L,
        val explainList: List<ChExplain?>? = null,
        val selectedExplain: ChExplain? = null,
        val word: String? = null,
        val phonetic: String? = null,
        val miaoHongResult: String? = null,
        val explains: String? = null,
        val hintTitle: String = ""
    )
}
