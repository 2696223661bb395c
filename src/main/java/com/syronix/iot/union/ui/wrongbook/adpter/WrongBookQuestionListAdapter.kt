/*
 * Shows a feed of wrong-book questions, optionally followed by a no-more-data footer. Both setters
 * rebuild the flat itemInfos list from the current questions and flag, then refresh the whole
 * list. Counts, ids, view types and binding all read from that list. Question rows use
 * WrongBookQuestionViewHolder, which receives the view model and the callback.
 */
package com.syronix.iot.union.ui.wrongbook.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.WrongBookQuestion
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.main.viewholder.NoMoreDataViewHolder
import com.syronix.iot.union.ui.wrongbook.viewholder.WrongBookQuestionViewHolder
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import com.syronix.iot.union.zoomimagelib2.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WrongBookQuestionListAdapter(
    private val viewModel: WrongBookViewModel?,
    private val callback: (String, Long, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var questions = listOf<WrongBookQuestion>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Rebuilt in full on every setter call. viewType 0 is a question row and 1 is the footer.
     */
    private val itemInfos = mutableListOf<ItemInfo>()
    private var showNoMore = false  // 是否显示"没有更多数据"

    init {
        setHasStableIds(true)
    }

    fun setQuestions(value: List<WrongBookQuestion>) {
        questions = value
        rebuildItems()
        notifyDataSetChanged()
    }

    fun setShowNoMore(value: Boolean) {
        showNoMore = value
        rebuildItems()
        notifyDataSetChanged()
    }

    private fun rebuildItems() {
        itemInfos.clear()

        val today = dateFormat.format(Date())
        // Dates are compared as yyyy-MM-dd strings in the default time zone. A question created
        // earlier today is labelled 今天, and one from the day before is labelled 昨天.
        val yesterday = dateFormat.format(Date(System.currentTimeMillis() - 24 * 3600 * 1000))

        for ((index, q) in questions.withIndex()) {
            if (q.createdAt != null) {
                var date = dateFormat.format(Date(q.createdAt!!.toLong()))

                if (date == today) {
                    date = "今天"
                } else if (date == yesterday) {
                    date = "昨天"
                }
                q.date = date

                if(index == 0) {
                    q.showDate = true
                } else {
                    // A date header shows only where the label differs from the previous
                    // question's label. For example, labels 今天, 今天, 昨天 give headers on rows 0 and
                    // 2. Questions without createdAt get an empty label and no header.
                    q.showDate = q.date != questions[index - 1].date
                }

            } else {
                q.date = ""
                q.showDate = false
            }

            // A question with no id gets the stable id -2. The last question gets showSpace only
            // when no footer follows it.
            itemInfos.add(
                ItemInfo(
                0,
                q.id?.toLong() ?: -2,
                q,
                index == questions.size - 1 && !showNoMore
            )
            )
        }

        // The footer, with id -3, is added only when there is at least one question.
        if (questions.isNotEmpty() && showNoMore) {
            itemInfos.add(ItemInfo(1, -3))
        }
    }

    override fun getItemCount(): Int {
        return itemInfos.size
    }

    override fun getItemId(position: Int): Long {
        return itemInfos[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return itemInfos[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = itemInfos[position]
        val wrongBookQuestion = itemInfo.wrongBookQuestion
        // Footer rows, and type-0 rows without a question, are left unbound.
        if (viewHolder.itemViewType == 0 && wrongBookQuestion != null) {
            (viewHolder as? WrongBookQuestionViewHolder)?.updateView(wrongBookQuestion, itemInfo.showSpace)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                WrongBookQuestionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_wrong_book_question, parent, false), viewModel, callback
                )
            }
            // Unknown view types fall back to EmptyViewHolder.
            1 -> NoMoreDataViewHolder(parent)
            else -> EmptyViewHolder(parent)
        }
    }

    private data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val wrongBookQuestion: WrongBookQuestion? = null,
        val showSpace: Boolean = false
    )
}
