/*
 * Holds the children shown in the add-user dialog, plus a trailing add-child entry, and tracks
 * which of them are selected. updateChildren rebuilds the list. A tap changes the selected flags
 * in place and redraws every row, and the listener then gets either the current selection or an
 * add-child request. Selection is single by default; after setMultiSelect(true), each tap toggles
 * one row.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.devicebind.child.ChildItem
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class AddUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val childItems = mutableListOf<ChildItem>()
    private var multiSelect = false
    private var listener: AdapterListener? = null

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    /**
     * With selected set to true, only the last child starts selected. For example, three children
     * give four items: the third child is selected and the add entry comes last. An empty list
     * yields just the add entry.
     */
    fun updateChildren(children: List<Child>, selected: Boolean) {
        childItems.clear()
        children.forEachIndexed { i, child ->
            if (selected && i == children.size - 1) {
                childItems.add(ChildItem(1, child, true))
            } else {
                childItems.add(ChildItem(1, child))
            }
        }
        // Type 1 entries are children, the trailing type 2 entry is the "add child" button
        childItems.add(ChildItem(2, Child()))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return childItems.size
    }

    /**
     * getItemViewType is not overridden, so every row uses AddChildViewHolder and the item type
     * alone chooses between bind and bindAddButton.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val childItem = childItems[position]
        val isChildItem = childItem.type == 1

        when (holder) {
            is AddChildViewHolder -> {
                if (isChildItem) {
                    holder.bind(childItem.child, childItem.selected)
                } else {
                    holder.bindAddButton()
                }

                // The lambda holds the ChildItem object itself, so changing its selected flag
                // changes the adapter's list.
                holder.itemView.setOnClickListener { view ->
                    onItemClick(isChildItem, childItem, view)
                }
            }
        }
    }

    private fun onItemClick(isChildItem: Boolean, childItem: ChildItem, view: View?) {
        if (isChildItem) {
            if (multiSelect) {
                childItem.selected = !childItem.selected
            } else {
                // In single mode, tapping the selected child clears the selection entirely.
                // Tapping another child leaves only that child selected.
                if (childItem.selected) {
                    unselectAll()
                } else {
                    unselectAll()
                    childItem.selected = true
                }
            }
            // All rows are redrawn because one tap can change the stroke of two rows.
            notifyDataSetChanged()
            listener?.selectChildren(getSelectedChildren())
        } else {
            listener?.addChild()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val childView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_dialog_add_child, parent, false
        )
        return AddChildViewHolder(childView)
    }

    /**
     * Returns the selected children in list order.
     */
    fun getSelectedChildren(): List<Child> {
        return childItems.filter { it.selected }.map { it.child }
    }

    /**
     * Only clears the flags and does not redraw; onItemClick redraws afterwards.
     */
    fun unselectAll() {
        childItems.forEach {
            it.selected = false
        }
    }

    /**
     * The assignment compiles only because the parameter type is an AdapterListener.
     */
    fun setListener(listener: AddUserDialogFragment) {
        this.listener = listener
    }

    interface AdapterListener {
        fun selectChildren(children: List<Child>)

        fun addChild()
    }
}
