/*
 * Shows a fixed list of options given at construction. The holder is created with only its view.
 * The formatter, the selection check and the click handler are passed in again on every bind.
 * There is no setter, so showing a changed selection needs an outside notify call on this adapter.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.mallaudio.viewholder.PlaybackSpeedViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class PlaybackSpeedListAdapter<T>(
    private val dataList: List<T>,
    private val formatContent: (T) -> String,
    private val judgeIsSelected: (T) -> Boolean,
    private val itemClick: (Int, T) -> Unit
) : RecyclerView.Adapter<PlaybackSpeedViewHolder<T>>() {

    override fun onBindViewHolder(holder: PlaybackSpeedViewHolder<T>, position: Int) {
        // The functions are passed on every bind because the holder was built without them.
        holder.updateView(
            position,
            dataList[position],
            formatContent,
            judgeIsSelected,
            itemClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackSpeedViewHolder<T> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_fragment_default, parent, false)
        return PlaybackSpeedViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Row count always matches dataList, since that list is fixed when the adapter is built.
        return dataList.size
    }
}
