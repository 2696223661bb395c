/*
 * Lists one correction followed by its poems in a RecyclerView. Position 0 is always a screenshot
 * row bound to the correction, and position n ≥ 1 shows poems[n - 1]. getItemViewType,
 * onCreateViewHolder, onBindViewHolder and getItemId all rely on this one-row offset. Assigning a
 * new poems list refreshes everything, and stable ids let RecyclerView match rows across that
 * refresh.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.correctsearch.viewholder.PoemScreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.PoemViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R

class PoemDetailStyleAdapter(
    val correction: Correction
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list triggers notifyDataSetChanged.
     */
    var poems: List<PoemDetail> = emptyList()
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    init {
        // This has to happen before any observer is registered, because RecyclerView throws if
        // stable ids change while the adapter is attached.
        setHasStableIds(true)
    }

    /**
     * The screenshot row is always present, so an empty poem list still gives one row.
     */
    override fun getItemCount(): Int = 1/*correction*/ + poems.size

    /**
     * Example: a poem at position 3 with no poemId gets Int.MIN_VALUE - 3 = -2147483651.
     */
    override fun getItemId(position: Int): Long {
        return when (position) {
            // Row 0 reserves id -2, and a poem without a poemId gets a position-based id below
            // the Int range, so id-less rows each get their own id.
            0 -> -2
            else -> poems[position - 1].poemId?.toLong() ?: (Int.MIN_VALUE.toLong() - position)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The safe casts mean a holder of an unexpected class is left unbound instead of
            // causing a crash.
            PoemDetailStyleAdapter.TYPE_SCREENSHOT -> holder.let { it as? PoemScreenshotViewHolder }?.bindCorrection(correction)
            PoemDetailStyleAdapter.TYPE_POEM -> holder.let { it as? PoemViewHolder }?.run {
                val poemPosition = position - 1
                // The poem's index in the list is passed along with the whole list.
                updateView(poemPosition, poems[poemPosition], poems)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // getItemViewType only returns the two constants, so the EmptyViewHolder branch is reached
        // only by other view types.
        return when (viewType) {
            PoemDetailStyleAdapter.TYPE_SCREENSHOT -> PoemScreenshotViewHolder(
                inflater.inflate(
                R.layout.item_poem_screenshot,
                parent,
                false
            ))
            PoemDetailStyleAdapter.TYPE_POEM -> PoemViewHolder(
                inflater.inflate(
                    R.layout.item_poem,
                    parent,
                    false
                ))
            else -> EmptyViewHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> PoemDetailStyleAdapter.TYPE_SCREENSHOT
            else -> PoemDetailStyleAdapter.TYPE_POEM
        }
    }

    companion object {
        const val TYPE_SCREENSHOT = 300
        const val TYPE_POEM = 301
    }
}
