/*
 * Shows a grid of children followed by one trailing entry for adding a child, and tracks which
 * children are selected. setItems wraps each Child in a type 1 ChildItem and appends a single type
 * 2 entry. onBindViewHolder binds either kind and attaches a click handler: a child row toggles
 * selection in single or multi mode, refreshes all rows and reports the new selection through
 * AdapterListener.selectChildren, while the add row calls addChild. Selection lives only in the
 * items' selected flags, so setItems drops it along with the old entries.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.devicebind.child.ChildItem
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.zoomimagelib2.R

class SelectUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Child entries come first, then exactly one type 2 entry once setItems has run; the list is
     * empty before that.
     */
    private var items = mutableListOf<ChildItem>()

    /**
     * Read when a row is clicked, not when it is bound, so a change takes effect on the next click
     * without rebinding.
     */
    private var multiSelect = false

    private var adapterListener: AdapterListener? = null

    private fun clearSelection() {
        items.forEach {
            it.selected = false
        }
    }

    interface AdapterListener {
        fun selectChildren(childList: List<Child>)
        fun addChild()
    }

    fun setAdapterListener(l: AdapterListener) {
        adapterListener = l
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    /**
     * Example: three children produce four rows, with positions 0 to 2 for the children and
     * position 3 for the add entry.
     */
    fun setItems(childList: List<Child>) {
        items.clear()
        // Type 1: a child entry
        items.addAll(childList.map {
            ChildItem(1, it)
        })
        // Type 2: trailing entry that adds a new child
        items.add(ChildItem(2, Child()))
        notifyDataSetChanged()
    }

    /**
     * Keeps list order; returns an empty list when nothing is selected.
     */
    fun getSelectedChildren(): List<Child> {
        return items.filter { it.selected }.map { it.child }
    }



    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // Captured at bind time and reused by the click listener below, so the listener must be
        // rebound whenever the row's item changes.
        val isChild = data.type == 1
        // onCreateViewHolder only ever creates a ChildViewHolder, so both row types pass this
        // check.
        if (holder is ChildViewHolder) {
            if (isChild) {
                holder.bind(data.child, data.selected)
            } else {
                holder.bindAddButton()
            }
            holder.itemView.setOnClickListener {
                if (isChild) {
                    if (multiSelect) {
                        data.selected = !data.selected
                    } else {
                        // Single mode: tapping the selected child clears every flag and leaves
                        // none selected; tapping any other child clears all flags and then selects
                        // just that one.
                        if (data.selected) {
                            clearSelection()
                        } else {
                            clearSelection()
                            data.selected = !data.selected
                        }
                    }
                    // A full refresh is needed because clearSelection can change rows other than
                    // the one tapped.
                    notifyDataSetChanged()
                    adapterListener?.selectChildren(getSelectedChildren())
                } else {
                    adapterListener?.addChild()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both row types use the same layout, and viewType is not consulted.
        val v =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_dialog_child,
                parent,
                false
            )
        return ChildViewHolder(v)
    }


}
