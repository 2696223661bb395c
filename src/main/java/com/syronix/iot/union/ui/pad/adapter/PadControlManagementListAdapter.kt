/*
 * Feeds a RecyclerView with a pad app-control list. setControlManagements stores the list and
 * rebuilds a flat items list: one total-count header followed by one row per entry. setEditable
 * changes a flag that each app row receives on bind. getItemCount, getItemId and getItemViewType
 * read straight from items. App rows pass clicks to the handleClickApp callback given to the
 * constructor. Both setters refresh the whole list.
 */
package com.syronix.iot.union.ui.pad.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadControlManagementAppViewHolder
import com.syronix.iot.union.ui.pad.viewholder.PadControlManagementTotalCountViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class PadControlManagementListAdapter(
    private val handleClickApp: (AppPadControlManagementRespData.ControlManagement, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each row uses only the fields for its type: the header reads totalCount, and app rows read
     * controlManagement. All other fields keep their defaults.
     */
    private data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1L,
        val totalCount: Int = 0,
        val controlManagement: AppPadControlManagementRespData.ControlManagement? = null
    )

    private var editable = false
    private var controlManagements: List<AppPadControlManagementRespData.ControlManagement>? = null

    private val items = mutableListOf<ItemInfo>()

    init {
        // Stable ids let RecyclerView match rows across the full refreshes; buildItems assigns
        // them.
        setHasStableIds(true)
    }

    fun setControlManagements(controlManagements: List<AppPadControlManagementRespData.ControlManagement>?) {
        this.controlManagements = controlManagements
        buildItems()
        notifyDataSetChanged()
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Items are not rebuilt here, because editable is only read when rows are bound.
        notifyDataSetChanged()
    }

    private fun buildItems() {
        items.clear()

        // The local copy lets the null-or-empty check smart-cast.
        val controlManagements = controlManagements
        // A null or empty list leaves items empty, so the header is dropped too. For example,
        // three entries give four items: a header with totalCount 3, then three app rows.
        if (!controlManagements.isNullOrEmpty()) {
            // The header always has the fixed id -2.
            items.add(ItemInfo(viewType = VIEW_TYPE_TOTAL_COUNT, itemId = -2L, totalCount = this.controlManagements?.size ?: 0))
            this.controlManagements?.forEach {
                // An app row's id is the hash of its package name; every entry with a null
                // packageName gets -3.
                items.add(ItemInfo(viewType = VIEW_TYPE_APP, itemId = it.packageName?.hashCode()?.toLong() ?: -3L, controlManagement = it))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts are safe casts, so a holder of an unexpected class is skipped without binding.
        when (viewHolder.itemViewType) {
            VIEW_TYPE_TOTAL_COUNT -> {
                (viewHolder as? PadControlManagementTotalCountViewHolder)?.setTotalCount(item.totalCount)
            }
            VIEW_TYPE_APP -> {
                val controlManagement = item.controlManagement
                // An app item without controlManagement stays unbound.
                if (controlManagement != null) {
                    (viewHolder as? PadControlManagementAppViewHolder)?.bind(controlManagement, editable)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_TOTAL_COUNT -> {
                PadControlManagementTotalCountViewHolder(
                    itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pad_control_management_total_count, parent, false)
                )
            }
            VIEW_TYPE_APP -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pad_control_management_app, parent, false)
                PadControlManagementAppViewHolder(itemView, handleClickApp)
            }
            else -> {
                // Any unknown view type gets an empty holder, which onBindViewHolder matches to no
                // branch.
                EmptyViewHolder(parent)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_TOTAL_COUNT = 0
        private const val VIEW_TYPE_APP = 1
    }
}
