/*
 * Shows one hint row at the top of the list, followed by one row for each authorized child, using
 * a flat items list. setChildren stores the children, rebuilds items and then redraws the whole
 * list. getItemCount, getItemId, getItemViewType and onBindViewHolder all read that list, so it
 * must be rebuilt before the notify call. Child rows pass bind and unbind taps, with the child's
 * id, to the callbacks given to the constructor.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.zoomimagelib2.R

import app.lamp.authorization.LampAuthorizationChildInfo

class LampAuthorizationChildListAdapter(
    private val isAdmin: Boolean,
    private val onUnbindChildClick: (Long) -> Unit,
    private val onBindChildClick: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = RecyclerView.NO_ID,
        val child: LampAuthorizationChildInfo? = null
    )

    private val items = mutableListOf<ItemInfo>()

    init {
        /**
         * Stable ids need a distinct itemId for each row. The hint uses -2 and id-less children
         * start at -3, so none of them equals RecyclerView.NO_ID (-1).
         */
        setHasStableIds(true)
    }

    /**
     * Kept so that rebuildItems can rebuild the rows again from the last list it was given.
     */
    private var children: List<LampAuthorizationChildInfo> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setChildren(children: List<LampAuthorizationChildInfo>) {
        this.children = children
        rebuildItems()
        notifyDataSetChanged()
    }

    // View type 0 is the hint row, view type 1 a child row
    fun rebuildItems() {
        items.clear()
        // The hint row is always added first, so an empty children list still gives an item count
        // of 1. With three children, the hint is at position 0 and the children are at positions 1
        // to 3.
        items.add(ItemInfo(0, -2L))
        children.forEachIndexed { index, child ->
            // A child without an id gets a row id counting down from -3 by its position.
            items.add(ItemInfo(1, child.id ?: (-3L - index), child))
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Switches on the holder's view type, which comes from getItemViewType for this same
        // position.
        when(holder.itemViewType) {
            0 -> {
                if (holder is LampAuthorizationHintViewHolder) {
                    holder.updateHint(isAdmin)
                }
            }
            1 -> {
                // A child row with no child data is left unbound.
                val child = item.child ?: return
                if (holder is LampAuthorizationChildViewHolder) {
                    holder.updateView(child)
                }
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lamp_authorization_hint, parent, false)
                LampAuthorizationHintViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lamp_authorization_child, parent, false)
                LampAuthorizationChildViewHolder(view, onUnbindChildClick, onBindChildClick)
            }
            else -> EmptyViewHolder(parent)
        }
    }
}
