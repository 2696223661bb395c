/*
 * Builds the row list for a RecyclerView that shows a pad's study records. The entrance row always
 * comes first; if the response holds records, a total row follows, and then either one row per app
 * of the selected record or a no-app placeholder. Each setter replaces one piece of state,
 * rebuilds the whole list and refreshes every row. The view type stored per row decides both which
 * holder is created and how it is bound.
 */
package com.syronix.iot.union.ui.pad.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadAppStudyRecordViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadFeatureEntranceViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadNoAppStudyRecordViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadTotalStudyRecordViewHolder
import com.syronix.iotunion.R

/**
 * deviceId goes only to the entrance holder, and the selection callback goes only to the total
 * holder.
 */
class PadDetailAdapter(
    private val deviceId: Long,
    private val handleSelectPadStudyRecord: (padStudyRecord: PadStudyRecord) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_FEATURE_ENTRANCE = 0
        private const val VIEW_TYPE_TOTAL_STUDY_RECORD = 1
        private const val VIEW_TYPE_APP_STUDY_RECORD = 2
        private const val VIEW_TYPE_NO_APP_STUDY_RECORD = 3
    }

    /**
     * Cleared and refilled on every rebuild, so positions index straight into it and earlier
     * entries are never reused.
     */
    private val items = arrayListOf<ItemInfo>()
    private var recordResponse: AppPadStudyRecordRespData? = null
    private var selectedRecord: PadStudyRecord? = null

    /**
     * The selection is kept across later setRecordResponse calls until it is replaced here, so
     * both pieces of state feed each rebuild.
     */
    fun setSelectedRecord(record: PadStudyRecord?) {
        this.selectedRecord = record
        buildItems()
        notifyDataSetChanged()
    }

    fun setRecordResponse(response: AppPadStudyRecordRespData?) {
        this.recordResponse = response
        buildItems()
        notifyDataSetChanged()
    }

    /**
     * Stops early at two points: after the entrance row when the result list is null, empty or all
     * nulls, and after the total row when nothing is selected. For example, with three records and
     * no selection, the list holds two rows.
     */
    fun buildItems() {
        items.clear()
        items.add(ItemInfo(viewType = VIEW_TYPE_FEATURE_ENTRANCE, itemId = -2))
        val data = recordResponse?.result?.filterNotNull()
        if (data.isNullOrEmpty()) {
            return
        }
        items.add(
            ItemInfo(
                viewType = VIEW_TYPE_TOTAL_STUDY_RECORD,
                itemId = -3,
                padStudyRecordList = data,
                selectedPadStudyRecord = selectedRecord,
                lastUpdateTime = recordResponse?.lastUpdateTime
            )
        )
        // Apps are listed only after a record is chosen, which makes the total row the only row
        // through which a selection can arrive.
        val selected = selectedRecord ?: return
        val apps = selected.apps?.filterNotNull()
        if (apps.isNullOrEmpty()) {
            items.add(
                ItemInfo(viewType = VIEW_TYPE_NO_APP_STUDY_RECORD, itemId = -5)
            )
        } else {
            // Highest usage among the selected record's apps
            val maxUsed = apps.maxOf {
                // A null usage counts as 0, and the empty check above means maxOf always has at
                // least one element to work on.
                it.used ?: 0
            }
            // The package-name hash, or -4, is shifted into the high 32 bits and the index fills
            // the low 32. For example, a hash of 5 at index 2 gives 21474836482. The index keeps
            // ids distinct when two apps share a hash.
            apps.onEachIndexed { index, app ->
                items.add(
                    ItemInfo(
                        viewType = VIEW_TYPE_APP_STUDY_RECORD,
                        itemId = ((app.packageName?.hashCode()?.toLong() ?: -4) shl 32) or index.toLong(),
                        app = app,
                        appMaxUsed = maxUsed
                    )
                )
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Only the total and app rows receive per-position data. Safe casts skip binding when a holder
     * does not match its view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = items[position]
        when (holder.itemViewType) {
            VIEW_TYPE_TOTAL_STUDY_RECORD -> {
                itemInfo.padStudyRecordList?.let {
                    (holder as? PadTotalStudyRecordViewHolder)?.updateView(
                        it,
                        itemInfo.selectedPadStudyRecord,
                        itemInfo.lastUpdateTime
                    )
                }
            }
            VIEW_TYPE_APP_STUDY_RECORD -> {
                itemInfo.app?.let { (holder as? PadAppStudyRecordViewHolder)?.bind(it, itemInfo.appMaxUsed) }
            }
        }
    }

    /**
     * Any view type outside the four constants falls back to EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_FEATURE_ENTRANCE -> PadFeatureEntranceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pad_feature_entrance,
                    parent,
                    false
                ), deviceId
            )
            VIEW_TYPE_TOTAL_STUDY_RECORD -> PadTotalStudyRecordViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pad_total_study_record,
                    parent,
                    false
                ), handleSelectPadStudyRecord
            )
            VIEW_TYPE_APP_STUDY_RECORD -> PadAppStudyRecordViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pad_app_study_record,
                    parent,
                    false
                )
            )
            VIEW_TYPE_NO_APP_STUDY_RECORD -> PadNoAppStudyRecordViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pad_no_app_study_record,
                    parent,
                    false
                )
            )
            else -> EmptyViewHolder(parent)
        }
    }

    init {
        // Stable ids must be set before any observer attaches, which init guarantees. Fixed ids:
        // -2 entrance, -3 total, -5 no-app placeholder. App rows combine a package-name hash, or -4
        // when the name is null, with the row's index.
        setHasStableIds(true)
        // Before any data arrives, the list holds only the entrance row, so the item count starts
        // at 1.
        buildItems()
    }

    /**
     * Only the fields that suit the row's viewType are filled. appMaxUsed has the same value for
     * every app row from one build and is passed to bind with each app.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val padStudyRecordList: List<PadStudyRecord>? = null,
        val selectedPadStudyRecord: PadStudyRecord? = null,
        val lastUpdateTime: String? = null,
        val app: PadStudyRecord.App? = null,
        val appMaxUsed: Int = 0
    )
}
