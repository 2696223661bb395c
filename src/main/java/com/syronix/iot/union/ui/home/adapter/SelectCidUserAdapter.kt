/*
 * Shows a list of children as selectable rows, each with an avatar, a name, a check icon and a red
 * dot when StatusCache reports unread homework or a missed call. updateChildren rebuilds the
 * ChildItem list and pre-selects the entry whose childId matches currentChild. A row tap changes
 * the selection so that at most one item stays selected, redraws every row and reports the tapped
 * child to the listener given through setListener.
 */
package com.syronix.iot.union.ui.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StatusCache
import app.ui.util2.dpToPx
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.zoomimagelib2.R

class SelectCidUserAdapter(private val currentChild: Child?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows for the list; the selected flag lives here rather than in Child, so it survives
     * rebinding until updateChildren replaces the list.
     */
    private val items = mutableListOf<ChildItem>()
    private var adapterListener: AdapterListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ChildViewHolder) {
            // The click listener is set again on every bind, so it always captures the item now
            // shown at this position.
            holder.itemView.setOnClickListener { onItemClick(item, this, it) }
            holder.bind(item.child, item.selected)
        }
    }

    /**
     * Tapping the selected row clears all selection; tapping any other row clears all and selects
     * that one. The listener is told the tapped child in both cases, even when the tap only
     * deselected it.
     */
    private fun onItemClick(currentItem: ChildItem, adapter: SelectCidUserAdapter, view: View?) {
        if (currentItem.selected) {
            adapter.clearSelection()
        } else {
            adapter.clearSelection()
            currentItem.selected = true
        }
        // A full redraw is needed because the previously selected row, wherever it is, must also
        // lose its check icon.
        adapter.notifyDataSetChanged()
        adapterListener?.selectChildren(currentItem.child)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_fragment_switch_user_item, parent, false)
        return ChildViewHolder(view)
    }

    private fun clearSelection() {
        items.forEach {
            it.selected = false
        }
    }

    fun setListener(listener: AdapterListener) {
        adapterListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateChildren(list: List<Child>) {
        items.clear()
        // If currentChild is null or no childId matches, nothing starts selected; if several
        // children share the matching childId, each of them starts selected.
        items += list.map { ChildItem(it, it.childId == currentChild?.childId) }
        notifyDataSetChanged()
    }

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatarView: ImageView = itemView.findViewById(R.id.iv_profile)
        private val nameView: TextView = itemView.findViewById(R.id.tv_child_name)
        private val checkView: ImageView = itemView.findViewById(R.id.iv_chosen_status)
        private val redPointView: ImageView = itemView.findViewById(R.id.iv_red_point)

        fun bind(itemData: Child, isSelected: Boolean) {
            nameView.text = itemData.name
            ImageLoaderUtils.loadImage(
                avatarView.context,
                itemData.photo,
                R.drawable.ic_pid_avatar_default_corners,
                avatarView.context.dpToPx(4f),
                avatarView
            )
            nameView.text = itemData.name
            if (isSelected) {
                checkView.setImageResource(R.drawable.ic_has_chosen_cid_check_box)
            } else {
                checkView.setImageResource(R.drawable.ic_no_chosen_cid_check_box)
            }
            // The dot shows if either flag is set for this childId, for example unread homework
            // with no missed call.
            showRedPoint(StatusCache.isHomeworkUnread(itemData.childId) || StatusCache.isMissedCall(itemData.childId))
        }

        /**
         * 红点显示
         */
        private fun showRedPoint(isShow: Boolean) {
            if (isShow) {
                redPointView.show()
            } else {
                redPointView.hide()
            }
        }
    }

    data class ChildItem(val child: Child, var selected: Boolean = false)

    interface AdapterListener {
        fun selectChildren(child: Child)
    }
}
