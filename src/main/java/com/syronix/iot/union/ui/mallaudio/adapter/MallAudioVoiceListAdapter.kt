/*
 * Turns an album's voices into a flat row list and maps each row type to a view holder. The list
 * has an optional resume header, one row per voice, and an update-hint footer. setVoices and
 * setLastAudioInfo both rebuild the rows and then refresh every row. setCurrentVoice only
 * refreshes, so that each holder can mark the current voice. The two click callbacks go to the
 * holders when they are created, and this adapter never calls them itself.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galnodex.LastAudioInfo
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.mallaudio.viewholder.MallAudioHeaderViewHolder
import com.syronix.iot.union.ui.mallaudio.viewholder.MallAudioUpdateHintViewHolder
import com.syronix.iot.union.ui.mallaudio.viewholder.MallAudioVoiceViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class MallAudioVoiceListAdapter(
    private val albumId: Int,
    private val handleClickAudioHeader: (isPlaying: Boolean, index: Int, voiceList: List<MallAudioVoice>, lastAudioInfo: LastAudioInfo?) -> Unit,
    private val handleClickAudioVoice: (isPlaying: Boolean, voiceList: List<MallAudioVoice>, index: Int, voice: MallAudioVoice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Describes one row. Only the fields that the row's viewType uses are filled in, and the rest
     * keep their defaults.
     */
    data class ItemInfo(
        val viewType: Int, // 0 - header, 1 - item, 2 - footer
        val itemId: Long = -1,
        val mallAudioLastAudioInfo: LastAudioInfo? = null,
        val mallAudioVoiceList: List<MallAudioVoice> = emptyList(),
        val index: Int = 0,
        val mallAudioVoice: MallAudioVoice? = null
    )

    /**
     * Built only by rebuildItems; each adapter position indexes straight into this list.
     */
    private val items = ArrayList<ItemInfo>()

    private var lastAudioInfo: LastAudioInfo? = null
    private var voices = emptyList<MallAudioVoice>()
    /**
     * Has no effect on which rows exist; it is only passed to the header and voice holders when
     * they bind.
     */
    private var currentVoice: MallAudioVoice? = null

    init {
        // Stable ids come from ItemInfo.itemId: the header is always -2 and the footer -4. A voice
        // uses its own id, or -3 when that id is null.
        setHasStableIds(true)
    }

    fun setCurrentVoice(voice: MallAudioVoice?) {
        currentVoice = voice
        // Refreshes the whole list because any header or voice row may show whether it holds the
        // current voice.
        notifyDataSetChanged()
    }

    fun setVoices(value: List<MallAudioVoice>) {
        voices = value
        rebuildItems()
        notifyDataSetChanged()
    }

    fun setLastAudioInfo(info: LastAudioInfo?) {
        lastAudioInfo = info
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Rows go in this order: header, voices, footer. For example, with audioId 7 and voice ids [5,
     * 7, 9] this gives five rows with ids -2, 5, 7, 9, -4. With audioId 8 there is no header, so
     * four rows. With no voices the list is empty, even when lastAudioInfo is set. This method
     * does not notify, so a caller must refresh afterwards.
     */
    fun rebuildItems() {
        items.clear()
        // 是否有上次学到
        lastAudioInfo?.also {
            // 是否含有上次学到的
            if (voices.any { voice -> voice.id == it.audioId }) {
                // The header gets the whole voice list so that its holder can pass it to the
                // header click callback.
                items.add(ItemInfo(itemId = -2, viewType = 0, mallAudioLastAudioInfo = it, mallAudioVoiceList = voices))
            }
        }

        // 课程列表
        voices.forEachIndexed { index, item ->
            items.add(
                ItemInfo(
                    itemId = item.id?.toLong() ?: -3,
                    viewType = 1,
                    index = index,
                    mallAudioVoice = item,
                    mallAudioVoiceList = voices
                )
            )
        }

        // 课程表更新提示信息
        if (voices.isNotEmpty()) {
            // The footer is added only when there is at least one voice, so an empty album shows
            // no rows at all.
            items.add(ItemInfo(itemId = -4, viewType = 2))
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
        // Picks the binding by the holder's view type. The footer row (type 2) has nothing to
        // bind. If the holder's class does not match, the as? cast makes the bind do nothing
        // rather than throw.
        when (viewHolder.itemViewType) {
            0 -> {
                itemInfo.mallAudioLastAudioInfo?.also {
                    (viewHolder as? MallAudioHeaderViewHolder)?.updateView(
                        albumId,
                        it,
                        currentVoice,
                        itemInfo.mallAudioVoiceList
                    )
                }
            }

            1 -> {
                itemInfo.mallAudioVoice?.also {
                    (viewHolder as? MallAudioVoiceViewHolder)?.updateView(
                        itemInfo.index,
                        it,
                        currentVoice,
                        itemInfo.mallAudioVoiceList
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Types 0, 1 and 2 each inflate their own layout. Any other type falls back to
     * EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                MallAudioHeaderViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mall_audio_header, parent, false), handleClickAudioHeader)
            }
            1 -> {
                MallAudioVoiceViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mall_audio_voice, parent, false), handleClickAudioVoice)
            }
            2 -> {
                MallAudioUpdateHintViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mall_audio_update_hint, parent, false))
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }
}
