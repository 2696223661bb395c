/*
 * Feeds the share contact list, which always begins with a single hint row followed by one row per
 * contact. setContacts replaces the whole list, rebuilds the flat items list and refreshes every
 * row. Stable ids come from each ItemInfo, and the view type picks the holder. Transfer and revoke
 * taps are passed to the contact holders as callbacks.
 */
package com.syronix.iot.union.ui.share.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.share.viewholder.ShareContactViewHolder
import com.syronix.iot.union.ui.share.viewholder.ShareHintViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class ShareContactListAdapter(
    private val handleClickTransferShare: (Long) -> Unit,
    private val handleClickRevokeShare: (Contact) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One flattened row: the view type picks the holder, itemId feeds the stable ids, and contact
     * is set only for contact rows.
     */
    data class ItemInfo(val viewType: Int, val itemId: Long = -1, val contact: Contact? = null)

    private var contacts: List<Contact> = emptyList()

    private val items = ArrayList<ItemInfo>()

    init {
        /**
         * With stable ids on, getItemId must return the itemId values built in rebuildItems.
         */
        setHasStableIds(true)
    }

    /**
     * A full refresh with no diffing, so every visible row is rebound after each call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setContacts(value: List<Contact>) {
        contacts = value
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Example: two contacts with userIds 5 and null give three items, with ids -2 (hint), 5 and
     * -3.
     */
    private fun rebuildItems() {
        items.clear()
        // Show hint
        items.add(ItemInfo(TYPE_HINT, ITEM_ID_HINT))
        // Show contacts
        contacts.forEach {
            items.add(
                ItemInfo(
                    TYPE_NORMAL, it.userId ?: ITEM_ID_NOT_SET, it
                )
            )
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
        // The hint row gets nothing bound, because its holder takes no data.
        if (viewHolder.itemViewType == TYPE_NORMAL && item.contact != null) {
            (viewHolder as? ShareContactViewHolder)?.updateView(item.contact)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> {
                ShareContactViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_share_contact, parent, false),
                    handleClickTransferShare = handleClickTransferShare,
                    handleClickRevokeShare = handleClickRevokeShare
                )
            }
            // Any type other than normal or hint falls back to an empty holder.
            TYPE_HINT -> ShareHintViewHolder(parent)
            else -> EmptyViewHolder(parent)
        }
    }

    companion object {
        /**
         * Every contact whose userId is null gets this same id.
         */
        private const val ITEM_ID_NOT_SET = -3L
        private const val ITEM_ID_HINT = -2L
        private const val TYPE_NORMAL = 1
        private const val TYPE_HINT = 0
    }
}
