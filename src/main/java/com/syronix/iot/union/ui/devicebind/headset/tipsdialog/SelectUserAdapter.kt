/*
 * Holds the children to pick from plus one trailing add-child entry, and binds every entry with
 * the same holder. Selection lives in the mutable flag of each entry. A tap on a child changes the
 * flags according to single or multi mode, rebinds every row and reports the new selection to the
 * listener. A tap on the trailing entry only reports the add request.
 */
package com.syronix.iot.union.ui.devicebind.headset.tipsdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.iot.union.common.ui.bind.headset.dialog.ChildItem
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iotunion.R

internal class SelectUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The add entry is never selected, because a tap on it never changes a flag, so only real
     * children are returned, in list order.
     */
    fun getSelectedChildren(): List<Child> = items
        .filter { it.isSelected }
        .map { it.child }

    interface OnSelectionListener {
        fun onSelectionChanged(children: List<Child>)
        fun onAddChildClick()
    }

    private var listener: OnSelectionListener? = null
    private val items = mutableListOf<ChildItem>()
    private var multiSelect: Boolean = false

    private fun clearSelection() {
        items.forEach { it.isSelected = false }
    }

    fun setOnSelectionListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    fun setMultiSelect(select: Boolean) {
        multiSelect = select
    }

    /**
     * Replaces all entries and drops any earlier selection. Three children give four items, and an
     * empty list gives just the add tile.
     */
    fun setChildren(children: List<Child>) {
        items.clear()
        items.addAll(children.map { ChildItem(ITEM_TYPE_CHILD, it) })
        // 末尾追加“添加孩子”项
        items.add(ChildItem(ITEM_TYPE_ADD, Child()))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size


    /**
     * The click listener is set again on every bind, so it captures the entry at the holder's
     * current position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val isChild = item.type == ITEM_TYPE_CHILD

        when (holder) {
            is ChildViewHolder -> {
                if (isChild) {
                    holder.bind(item.child, item.isSelected)
                } else {
                    holder.bindAddChild()
                }

                holder.itemView.setOnClickListener {
                    if (isChild) {
                        // Single mode keeps at most one child selected. With A selected, tapping B
                        // clears A and selects B, and tapping B again leaves nothing selected.
                        if (multiSelect) {
                            // 多选模式：切换当前项
                            item.isSelected = !item.isSelected
                        } else {
                            // 单选逻辑
                            if (item.isSelected) {
                                clearSelection()
                            } else {
                                clearSelection()
                                item.isSelected = true
                            }
                        }
                        // 刷新所有项
                        notifyDataSetChanged()
                        // 通知外部点击事件
                        listener?.onSelectionChanged(getSelectedChildren())
                    } else {
                        listener?.onAddChildClick()
                    }
                }
            }
        }
    }

    /**
     * getItemViewType is not overridden, so viewType is ignored and every row uses the same layout
     * and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_dialog_child, parent, false
        )
        return ChildViewHolder(view)
    }

    companion object {
        private const val ITEM_TYPE_CHILD = 1
        private const val ITEM_TYPE_ADD = 2
    }
}
