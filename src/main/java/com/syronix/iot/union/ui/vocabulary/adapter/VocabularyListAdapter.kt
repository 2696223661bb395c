/*
 * Groups a list of Vocabulary entries into one RecyclerView row per day label, with an optional
 * closing row for when there is no more data. Assigning vocabularies or showNoMoreData rebuilds
 * the rows and refreshes the whole list. rebuildItems also writes a date label and a position
 * index back into each Vocabulary object. Rows carry stable ids so RecyclerView can match a day's
 * row across rebuilds.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.main.viewholder.NoMoreDataViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.VocabularyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.zoomimagelib2.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VocabularyListAdapter(
        private val viewModel: VocabularyViewModel?,
        private val recycledViewPool: RecyclerView.RecycledViewPool?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ItemInfo>()
    var vocabularies: List<Vocabulary> = listOf()
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    /**
     * Formats in the default locale and time zone, so the day an entry falls on follows the device
     * settings.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var showNoMoreData: Boolean = false
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A day row's id is the hash of its label, so the same day keeps its id across rebuilds; the
     * footer always uses -3.
     */
    override fun getItemId(position: Int): Long = items[position].itemId

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder.itemViewType == TYPE_VOCABULARY) {
            item.vocabularyList?.let {
                (holder as? VocabularyViewHolder)?.bind(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VOCABULARY -> {
                VocabularyViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_vocabulary, parent, false),
                        viewModel,
                        recycledViewPool
                )
            }
            TYPE_NO_MORE_DATA -> {
                NoMoreDataViewHolder(parent)
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }

    // Labels each vocabulary with its formatted date, then adds one item per distinct non-empty date
    fun rebuildItems() {
        items.clear()
        val todayString = dateFormat.format(Date())
        // Takes yesterday as exactly 24 hours before now and formats it the same way, so both
        // checks below are plain string equality.
        val yesterdayString = dateFormat.format(Date(System.currentTimeMillis() - ONE_DAY))
        vocabularies.withIndex().forEach {
            val time = it.value.time?.toLong()
            // A time from earlier today gets the today label and one from the previous day gets
            // the yesterday label. An older time keeps its yyyy-MM-dd string. A null time gets an
            // empty label, so that entry appears in no row.
            var date = if (time != null) {
                val targetDateString = dateFormat.format(Date(time))
                when (targetDateString) {
                    todayString -> "今天"
                    yesterdayString -> "昨天"
                    else -> targetDateString
                }
            } else {
                ""
            }
            it.value.date = date
            // Stores each entry's position in the full list, counting entries that have no time.
            it.value.vocabularyContent?.index = it.index
        }
        // Days appear in the order of their first entry, and each row holds every entry with that
        // label. For labels A, B, A the rows are A with two entries, then B.
        vocabularies.filter { !it.date.isNullOrEmpty() }.map { it.date }
                .distinct().forEach { date ->
                    items += ItemInfo(
                            viewType = TYPE_VOCABULARY,
                            itemId = date?.hashCode()?.toLong() ?: -2,
                            vocabularyList = vocabularies.filter { it.date == date }
                    )
                }
        // Adds the footer only after at least one day row, so an empty list shows nothing even
        // when showNoMoreData is true.
        if (items.isNotEmpty() && showNoMoreData) {
            items += ItemInfo(viewType = TYPE_NO_MORE_DATA, itemId = -3)
        }
    }

    data class ItemInfo(
            val viewType: Int,
            val itemId: Long = -1,
            val vocabularyList: List<Vocabulary>? = null,
    )

    companion object {
        private const val TYPE_VOCABULARY = 0
        private const val TYPE_NO_MORE_DATA = 1
        private const val ONE_DAY = 86400000L
    }
}
