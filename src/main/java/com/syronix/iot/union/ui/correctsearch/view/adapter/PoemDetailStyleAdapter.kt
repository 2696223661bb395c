/*
 * Lists poems under a single screenshot header. Position 0 always holds the header bound to the
 * correction, and each later position p shows poemDetails[p - 1]. The list starts empty and
 * setPoemDetails replaces it wholesale. Stable ids let RecyclerView match rows across these full
 * refreshes.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.correctsearch.view.viewholder.PoemScreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.PoemViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class PoemDetailStyleAdapter(val correction: Correction?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var poemDetails: List<PoemDetail> = listOf()

    fun setPoemDetails(poemDetails: List<PoemDetail>) {
        this.poemDetails = poemDetails
        // Redraws everything. The header stays at position 0 even when the new list is empty.
        notifyDataSetChanged()
    }

    init {
        // setHasStableIds may only be called before the adapter has observers, so it runs at
        // construction.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty list still yields a count of 1.
        return poemDetails.size + 1
    }

    /**
     * Stable ids are -2 for the header, the poem id for each row, and a position-based id below
     * the Int range for any poem without an id, so id-less rows each get their own id.
     */
    override fun getItemId(position: Int): Long {
        return if (position == 0) {
            -2
        } else {
            // For example, an id-less poem at position 3 gets Int.MIN_VALUE - 3. No Int poem id
            // can equal this, and no other position gives the same value.
            poemDetails[position - 1].poemId?.toLong() ?: (Int.MIN_VALUE.toLong() - position)
        }
    }

    // 300: screenshot header at position 0, 301: poem rows
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            300
        } else {
            301
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            301 -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_poem, parent, false)
                PoemViewHolder(v)
            }
            300 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poem_screenshot, parent, false)
                PoemScreenshotViewHolder(v)
            }
            else -> {
                // Only reached for a view type other than 300 or 301, which getItemViewType never
                // returns.
                EmptyViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            300 -> {
                (holder as? PoemScreenshotViewHolder)?.bindScreenshot(correction)
            }
            301 -> {
                (holder as? PoemViewHolder)?.updateView(position - 1, poemDetails[position - 1], poemDetails)
            }
        }
    }
}
