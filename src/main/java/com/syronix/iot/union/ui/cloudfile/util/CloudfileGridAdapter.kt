/*
 * Shows a plain list of cloud files, building each row through the supplied holderProvider and
 * binding it with the adapter-wide editMode flag. One main-looper Handler is shared by every
 * holder. The three listeners are handed to each holder when it is created.
 */
package com.syronix.iot.union.ui.cloudfile.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileViewHolder

class CloudfileGridAdapter(
    val editMode: Boolean,
    val holderProvider: (parent: ViewGroup, mHandler: Handler) -> CloudfileViewHolder
) :
    RecyclerView.Adapter<CloudfileViewHolder>() {

    val items: MutableList<Cloudfile> = mutableListOf()

    val handler = Handler(Looper.getMainLooper())

    var clickListener: ((cloudfile: Cloudfile) -> Unit)? = null
    var longClickListener: ((cloudfile: Cloudfile) -> Unit)? = null
    var selectListener: ((cloudfile: Cloudfile) -> Unit)? = null

    override fun onBindViewHolder(holder: CloudfileViewHolder, position: Int) {
        holder.bind(items[position], editMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudfileViewHolder {
        // Listeners are copied when the holder is created, so set them before the list first lays
        // out; later changes do not reach holders already created.
        return holderProvider(parent, handler).apply {
            this.onItemClickListener = clickListener
            this.onItemLongClickListener = longClickListener
            this.onSelectChangeListener = selectListener
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<Cloudfile>?) {
        this.items.clear()
        // A null list leaves the adapter empty.
        this.items.addAll(items ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
