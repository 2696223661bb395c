/*
 * Feeds a list for choosing which contact to transfer a share to. The list shows only contacts
 * whose role is 0. The contact list is fixed at construction, so the items are built in init.
 * Setting selectedId rebuilds all rows so that exactly the matching contact shows as selected.
 * Taps on a row pass its id to handleClickItem, and the owner must write the chosen id back to
 * selectedId to move the highlight.
 */
package com.syronix.iot.union.ui.share.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.share.viewholder.TransferShareContactViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class TransferShareContactListAdapter(
    private val contactList: List<Contact>?,
    private val handleClickItem: (id: Long?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * isSelected is fixed when the item is built, so it changes only through a rebuild triggered
     * by setting selectedId.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long,
        val contact: Contact? = null,
        val isSelected: Boolean = false
    )

    var selectedId: Long? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Each change rebuilds every row and refreshes the whole list, even when only two rows
            // change state.
            rebuildItems()
            notifyDataSetChanged()
        }

    private val items = ArrayList<ItemInfo>()

    init {
        setHasStableIds(true)
        // Rows must exist before the first layout, because the contact list is never passed in
        // again.
        rebuildItems()
    }

    /**
     * A null contactList gives zero items. For example, with selectedId 7, only the role-0 contact
     * with id 7 is marked selected.
     */
    private fun rebuildItems() {
        items.clear()
        // Show contacts whose role is 0
        contactList?.filter { it.role == 0 }?.forEach {
            // The null check keeps contacts with a null id from matching when nothing is selected.
            // A null id falls back to -2 as the stable id.
            items.add(ItemInfo(TYPE_NORMAL, it.id ?: ITEM_ID_NOT_SET, it, (selectedId != null && selectedId == it.id)))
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

    /**
     * Only contact rows carry data, so other holders are left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (viewHolder.itemViewType == TYPE_NORMAL && item.contact != null) {
            (viewHolder as? TransferShareContactViewHolder)?.updateView(item.contact, item.isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> {
                TransferShareContactViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_transfer_share_contact, parent, false),
                    handleClickItem = handleClickItem
                )
            }
            else -> EmptyViewHolder(parent)
        }
    }

    companion object {
        private const val ITEM_ID_NOT_SET = -2L
        private const val TYPE_NORMAL = 0
    }
}
