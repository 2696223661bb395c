/*
 * Feeds a RecyclerView with album rows, followed by one no-more-data footer when asked for.
 * setAlbums and setShowNoMoreData update the state, rebuild the flat items list through buildItems
 * and redraw everything. Each row's view type and id come straight from that list.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbum
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.main.viewholder.NoMoreDataViewHolder
import com.syronix.iot.union.ui.mallaudio.viewholder.MallAudioAlbumViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class MallAudioAlbumListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One row of the flat list; mallAudioAlbum is null for the footer.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val mallAudioAlbum: MallAudioAlbum? = null
    )

    private val items: MutableList<ItemInfo> = mutableListOf()

    init {
        /**
         * Stable ids come from itemId, which lets RecyclerView match rows across full data
         * changes.
         */
        setHasStableIds(true)
    }

    private var albums: List<MallAudioAlbum> = emptyList()
    private var showNoMoreData: Boolean = false

    fun setAlbums(value: List<MallAudioAlbum>) {
        this.albums = value
        buildItems()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShowNoMoreData(showNoMoreData: Boolean) {
        this.showNoMoreData = showNoMoreData
        buildItems()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds items from albums and showNoMoreData, so it must run after either one changes and
     * before notifying.
     */
    fun buildItems() {
        items.clear()

        albums.forEach {
            // An album with a null id maps to -2, and the footer uses -3.
            items.add(ItemInfo(VIEW_TYPE_ALBUM, it.id?.toLong() ?: -2L, it))
        }

        // An empty album list gets no footer even when showNoMoreData is true, so the list then
        // has zero rows.
        if (albums.isNotEmpty() && showNoMoreData) {
            items.add(ItemInfo(VIEW_TYPE_NO_MORE_DATA, -3L))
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
        val itemInfo = items[position]
        // Only album rows receive data; footer and empty holders are left unbound.
        when (viewHolder.itemViewType) {
            VIEW_TYPE_ALBUM -> (viewHolder as? MallAudioAlbumViewHolder)?.apply {
                itemInfo.mallAudioAlbum?.also { updateView(it, position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ALBUM -> MallAudioAlbumViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mall_audio_album, parent, false)
            )

            VIEW_TYPE_NO_MORE_DATA -> NoMoreDataViewHolder(parent)

            else -> EmptyViewHolder(parent)
        }
    }

    companion object {
        private const val VIEW_TYPE_ALBUM = 0
        private const val VIEW_TYPE_NO_MORE_DATA = 1
    }
}
