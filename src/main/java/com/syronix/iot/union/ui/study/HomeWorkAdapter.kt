/*
 * Renders a homework history list from ListState entries: date headers, homework cards, and single
 * rows for an empty list, a network error and the end of the list. setHistory replaces the whole
 * list, and updateItemRead clears the unread flag of matching cards in place; both are
 * synchronized on the adapter. getItemViewType maps each state to a number, onCreateViewHolder
 * turns that number into a holder, and onBindViewHolder fills the holder only when the state
 * matches it. A card click hands its BatchSearchItem to the listener given to setListener.
 */
package com.syronix.iot.union.ui.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.zoomimagelib2.R
import image.glide.ImageViewLoader
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.state2.ListState
import app.util2.hide
import app.util2.show

class HomeWorkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, and card clicks then do nothing.
     */
    private var listener: HomeWorkAdapterListener? = null
    /**
     * Public and mutable; setHistory and updateItemRead are the synchronized ways to change it,
     * and the other methods read it by position.
     */
    val items = mutableListOf<ListState>()

    /**
     * Returns 2 for headers and status rows and 1 for cards, so in a grid of two spans a status
     * row fills a whole line while cards sit two to a line.
     */
    fun getViewSpan(position: Int) : Int{
        return when(items[position]) {
            is ListState.ItemHeaderState, is ListState.EmptyListState, is ListState.NetErrorState, is ListState.NoMoreDataState -> {
                2
            }
            else -> {
                1
            }
        }
    }

    /**
     * Headers use their stamp as id, cards use their item's hash, and the three status rows use
     * the fixed ids 3, 4 and 5.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = items[position]) {
            is ListState.ItemHeaderState -> item.stamp
            is ListState.EmptyListState -> {
                3
            }
            is ListState.NetErrorState -> {
                5
            }
            is ListState.NoMoreDataState -> {
                4
            }
            is ListState.ItemContentState -> {
                item.item.hashCode().toLong()
            }
        }
    }

    /**
     * These numbers have to match the cases in onCreateViewHolder: 1 is a header, 2 a card and 3
     * the end row, while 4 and 5 both fall to its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListState.ItemHeaderState -> 1
            is ListState.ItemContentState -> 2
            is ListState.EmptyListState -> 4
            is ListState.NoMoreDataState -> 3
            is ListState.NetErrorState -> 5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger2.log("onCreateViewHolder:${viewType}")
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_homework_batchsearch_header, parent, false)
                HomeWorkBatchSearchHeaderHolder(view)
            }
            0 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_homework_entry_header, parent, false)
                HomeWorkEntryHeaderHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_no_more_data_home_work, parent, false)
                HomeWorkNoMoreDataHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_homework_batchsearch_content, parent, false)
                HomeWorkBatchSearchItemHolder(view)
            }
            else -> {
                // Types 4 and 5 share this holder, and onBindViewHolder picks the empty-list or
                // network-error text from the state.
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_homework_empty_list, parent, false)
                HomeWorkEmptyListHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ListState = items[position]
        when (holder) {
            is HomeWorkBatchSearchHeaderHolder -> {
                // A holder paired with a different kind of state is left unbound.
                if (item !is ListState.ItemHeaderState) return
                // Only a header at position 0 loses its top margin. Every other header keeps the
                // gap.
                if (position == 0) {
                    holder.updateTopMargin(true)
                } else {
                    holder.updateTopMargin(false)
                }
                bindHeader(holder.getTitle(), holder.getIcon(), item)
            }
            is HomeWorkBatchSearchItemHolder -> {
                if (item !is ListState.ItemContentState) return
                val itemList = item.item
                ImageViewLoader.loadPlain(
                    holder.getCoverImage(), SimpleGlideUrl(itemList.thumbPicture, "thumbPicture"),
                    R.drawable.def_background_job_nomal,
                    R.drawable.def_background_job_nomal,
                    R.drawable.def_background_job_nomal
                )

                // -1 is treated as no count. An errorNum of -1 with a known correctNum shows the
                // uncorrected state.
                if (itemList.correctNum != -1 && itemList.errorNum != -1 && itemList.errorNum <= 0) {
                    holder.showAllRight(itemList.correctNum)
                } else if (itemList.correctNum != -1 && itemList.errorNum != -1) {
                    //呈现出手写批改的详情(正确数和错误数)
                    Logger2.log("entry write correct number")
                    holder.hideAllCorrect()
                    holder.getCorrectionLayout().show()
                    holder.getNoCorrectionText().hide()
                    holder.getCorrectNumberText().text = itemList.correctNum.toString()
                    holder.getWrongNumberText().text = itemList.errorNum.toString()
                } else {
                    holder.hideAllCorrect()
                    holder.getCorrectionLayout().hide()
                    holder.getNoCorrectionText().show()
                }
                // Only an unRead of exactly 1 shows the unread marker.
                if (itemList.unRead == 1) {
                    holder.getUnReadText().show()
                } else {
                    holder.getUnReadText().hide()
                }
                // The margins follow the parity of dayIndex rather than the position, so headers
                // between cards do not change them.
                holder.setItemMargins(item.dayIndex % 2 == 1)
                holder.itemView.setOnClickListener {
                    onItemClick(item, it)
                }
            }
            is HomeWorkEmptyListHolder -> {
                if (item is ListState.EmptyListState) {
                    holder.noDataText.setText(R.string.app_no_homework_history)
                }
                if (item is ListState.NetErrorState) {
                    holder.noDataText.setText(R.string.app_net_error)
                }
            }
            is HomeWorkNoMoreDataHolder -> {
                if (item !is ListState.NoMoreDataState) return
                // The total row count decides this row's top margin inside the holder.
                holder.updateTopMargin(itemCount)
            }
            is HomeWorkEntryHeaderHolder -> {

            }
        }
    }

    private fun onItemClick(homeWorkItem: ListState, view: View) {
        // The cast holds because only card rows set this click listener.
        listener?.go2HomeWorkItem((homeWorkItem as ListState.ItemContentState).item)
    }

    fun setListener(listener: HomeWorkAdapterListener?) {
        this.listener = listener
    }

    private fun bindHeader(
        title: TextView,
        icon: ImageView,
        headerState: ListState.ItemHeaderState
    ) {
        title.text = TimeFormatter.formatRelativeDate(headerState.stamp)
    }

    @Synchronized
    fun setHistory(history: List<ListState>) {
        // Clears before adding, so the new history replaces the old list instead of being appended
        // to it.
        items.clear()
        items.addAll(history)
        notifyDataSetChanged()
    }

    @Synchronized
    fun updateItemRead(id: Long) {
        // The loop keeps going after the first match, so every card with this id is marked read by
        // changing its item in place, and each is rebound.
        for ((index, item) in items.withIndex()) {
            if (item !is ListState.ItemContentState) continue
            if (item.item.id == id) {
                item.item.unRead = 0
                notifyItemChanged(index)
                Logger2.log("updateItemRead:${id},position:$index")
            }
        }
    }
}
