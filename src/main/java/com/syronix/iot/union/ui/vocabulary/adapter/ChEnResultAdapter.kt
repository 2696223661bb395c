/*
 * Turns one Chinese-to-English lookup result into a flat list of typed rows for a RecyclerView.
 * rebuildItems fills items in init, and the count, view-type and bind callbacks all index that
 * list by position. Word rows hand the view model to their holders, while audio clicks on
 * explanation rows go to the optional ClickListener.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.ChEnResult
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.ChEnResultExplainHintViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.ChEnResultExplainViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.ChEnResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultWordViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

// 视图类型: 0 新华字词, 1 提示：中文解释, 2 中文解释, 3 中英单词
class ChEnResultAdapter(
    private val vocabularyContent: VocabularyContent?,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: ClickListener? = null

    // 预处理后的数据
    data class ItemInfo(
        val viewType: Int,
        val word: String? = null,
        val phonetic: String? = null,
        val chEnResultExplain: ChEnResult.ChEnResultExplain? = null,
        var animState: Int = 0
    )

    val items: MutableList<ItemInfo> = ArrayList()

    init {
        rebuildItems()
    }

    /**
     * Audio clicks on type 2 rows read the listener when clicked. Type 3 word rows speak the word
     * through the view model and do not use it.
     */
    fun setOnItemClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Clears and refills items without notifying the adapter, so a later rebuild needs its own
     * refresh call. Example: a word plus three explains, one with an empty word, gives the types
     * 0, 3, 1, 2, 2.
     */
    fun rebuildItems() {
        items.clear()
        // A null content or a null chEnResult leaves the list empty, so getItemCount returns 0.
        val result = vocabularyContent?.chEnResult ?: return
        val word = result.word
        if (!word.isNullOrEmpty()) {
            // A non-empty word produces two rows, type 0 and type 3. Both carry the same word and
            // the phonetic with every square bracket removed, so "[abc]" becomes "abc".
            items.add(
                ItemInfo(
                    viewType = 0,
                    word = word,
                    phonetic = result.chWord?.phonetic?.replace(Regex("[\\[\\]]"), "")
                )
            )
            items.add(
                ItemInfo(
                    viewType = 3,
                    word = word,
                    phonetic = result.chWord?.phonetic?.replace(Regex("[\\[\\]]"), "")
                )
            )
        }
        // Null entries and entries with a null or empty word are dropped. A missing list ends the
        // build after the word rows.
        val explains = result.explains
            ?.filterNotNull()
            ?.filter { !it.word.isNullOrEmpty() }
            ?: return
        if (explains.isEmpty()) {
            return
        }
        // The hint row carries no data and is added only when at least one explanation survived
        // the filter.
        items.add(ItemInfo(viewType = 1))
        explains.forEach {
            items.add(
                ItemInfo(
                    viewType = 2,
                    chEnResultExplain = it
                )
            )
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_word_hanzi, parent, false)
                XinhuaResultWordViewHolder(view, viewModel)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ch_en_result_word, parent, false)
                ChEnResultWordViewHolder(view, viewModel)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ch_en_result_explain_hint, parent, false)
                ChEnResultExplainHintViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ch_en_result_explain, parent, false)
                ChEnResultExplainViewHolder(view, viewModel)
            }
            else -> {
                // Any type outside 0 to 3 falls back to an empty holder, so a bad viewType does
                // not throw here.
                return EmptyViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = items[position]
        // Switches on the holder's own view type and casts with as?, so a mismatched holder is
        // skipped rather than crashing. Type 1 and unknown types bind nothing.
        when (viewHolder.itemViewType) {
            0 -> {
                val holder = viewHolder as? XinhuaResultWordViewHolder
                holder?.bindWordWithVisibility(itemInfo.word, itemInfo.phonetic, true)
                holder?.applyFromType("5")
            }
            3 -> {
                val holder = viewHolder as? ChEnResultWordViewHolder
                holder?.bind(itemInfo.word, itemInfo.phonetic)
            }
            2 -> {
                val holder = viewHolder as? ChEnResultExplainViewHolder
                holder?.bind(itemInfo.chEnResultExplain)
                // The listener is replaced on every bind, so a recycled view drops the old row's
                // handler. adapterPosition is read at click time and is -1 once the row is gone. A
                // null word is sent as an empty string.
                viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_word_audio).setOnClickListener {
                    clickListener?.itemViewClicked(
                        true,
                        viewHolder.adapterPosition,
                        itemInfo.chEnResultExplain?.word ?: ""
                    )
                }
            }
        }
    }
}
