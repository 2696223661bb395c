/*
 * Builds a flat row list from an English-to-Chinese lookup result and shows it in a RecyclerView.
 * The rows are a word row, one combined explanations row, then an example hint and one row per
 * example. rebuildItems fills items in init, and buildExplainsText folds all explanations into a
 * single markup string so they occupy one row. The count, view-type and bind callbacks index the
 * same private list by position.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.EnChResultExampleHintViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.EnChResultExampleViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.EnChResultExplainsViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.EnChResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

// 视图类型: 0 单词音标, 1 释义, 2 提示：例句, 3 例句
class EnChResultAdapter(
    private val vocabularyContent: VocabularyContent?,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 预处理后的数据
    data class ItemInfo(
        val viewType: Int,
        val word: String? = null,
        val phonetic: Result.ResultPhonetic? = null,
        val explains: String? = null,
        val resultExample: Result.ResultExample? = null,
    )

    private val items: MutableList<ItemInfo> = ArrayList()

    init {
        rebuildItems()
    }

    /**
     * Clears and refills items without notifying the adapter. Example: a word, two explains and
     * three examples, one of which has an empty eng, gives the types 0, 1, 2, 3, 3.
     */
    fun rebuildItems() {
        items.clear()
        // A null content or a null result leaves the list empty.
        val content = vocabularyContent ?: return
        val result = content.result ?: return
        val word = result.word
        if (!word.isNullOrEmpty()) {
            items.add(
                ItemInfo(
                    viewType = 0,
                    word = word,
                    phonetic = result.phonetic
                )
            )
        }
        // buildExplainsText returns null only when explains is null. A list that filters down to
        // nothing yields an empty string, which still adds a type 1 row.
        val explains = buildExplainsText(content)
        explains?.let {
            items.add(
                ItemInfo(
                    viewType = 1,
                    explains = explains
                )
            )
        }
        // Null examples and those with a null or empty eng are dropped. When none are left, the
        // hint row is not added.
        val examples = result.examples
            ?.filterNotNull()
            ?.filter { !it.eng.isNullOrEmpty() }
            ?: return
        if (examples.isEmpty()) {
            return
        }
        items.add(
            ItemInfo(
                viewType = 2
            )
        )
        examples.forEach {
            items.add(
                ItemInfo(
                    viewType = 3,
                    resultExample = it
                )
            )
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_en_ch_result_word, parent, false)
                EnChResultWordViewHolder(view, viewModel)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_en_ch_result_explains, parent, false)
                EnChResultExplainsViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_en_ch_result_example_hint, parent, false)
                EnChResultExampleHintViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_en_ch_result_example, parent, false)
                EnChResultExampleViewHolder(view, viewModel)
            }
            else -> {
                // Types outside 0 to 3 get an empty holder instead of throwing.
                return EmptyViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = items[position]
        // Type 2 is the static hint and binds nothing. The as? casts skip any holder that does not
        // match its view type.
        when (viewHolder.itemViewType) {
            0 -> {
                val holder = viewHolder as? EnChResultWordViewHolder
                holder?.bind(itemInfo.word, itemInfo.phonetic)
            }
            1 -> {
                val holder = viewHolder as? EnChResultExplainsViewHolder
                holder?.setExplains(itemInfo.explains)
            }
            3 -> {
                val holder = viewHolder as? EnChResultExampleViewHolder
                holder?.bind(itemInfo.resultExample)
            }
        }
    }

    /**
     * Numbers each kept explanation from 1, wraps its part of speech in a red font tag, and joins
     * the entries with a line-break tag, adding none after the last. Example: the entries (n., A)
     * and (v., B) give "1. n. A" and "2. v. B" joined by one break, with n. and v. each inside the
     * font tag.
     */
    fun buildExplainsText(content: VocabularyContent): String? {
        // An entry is kept when either its part of speech or its explanation is non-empty. The
        // missing field is printed as an empty string.
        val explainList = content.result?.explains
            ?.filterNotNull()
            ?.filter { !it.partSpeech.isNullOrEmpty() || !it.explain.isNullOrEmpty() }
            ?: return null
        val builder = StringBuilder()
        explainList.forEachIndexed { index, resultExplain ->
            val partSpeech = resultExplain.partSpeech ?: ""
            val chinese = resultExplain.explain ?: ""
            builder.append("${index + 1}. <font color=\"#FF0000\">$partSpeech</font> $chinese")
            if (index < explainList.size - 1) {
                builder.append("<br/>")
            }
        }
        return builder.toString()
    }
}
