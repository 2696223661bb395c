/*
 * Keeps no data of its own. The caller sets the row count and provides each item through getItem
 * only when a row is bound. The per-item checks, the title function and the click handler go to
 * every holder when it is created. After the backing data changes, calling setItemCount again
 * refreshes all rows.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.mallaudio.viewholder.MediaItemViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class MediaItemListAdapter<T>(
    private val getItem: (Int) -> T,
    private val isPlaying: (T) -> Boolean,
    private val isWaitingForUpdate: (T) -> Boolean,
    private val getTitle: (T) -> String,
    private val handleClick: (Int, T) -> Unit
) : RecyclerView.Adapter<MediaItemViewHolder<T>>() {

    /**
     * Starts at 0, so no rows are shown until setItemCount is called.
     */
    private var itemCount = 0

    override fun onBindViewHolder(viewHolder: MediaItemViewHolder<T>, position: Int) {
        // Position always lies between 0 and itemCount - 1, so the getItem source must cover that
        // whole range.
        viewHolder.updateView(
            position,
            getItem(position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_item, parent, false)
        return MediaItemViewHolder(view, isPlaying, isWaitingForUpdate, getTitle, handleClick)
    }

    fun setItemCount(count: Int) {
        itemCount = count
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
