/*
 * Loads a reason-detail example image from a URL into its row with Glide, fading it in and caching
 * every resource variant on disk.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syronix.iotunion.R

class ReasonDetailExampleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val exampleImage = itemView.findViewById<ImageView>(R.id.iv_reason_detail_example)

    fun loadExample(exampleUrl: String?) {
        exampleImage ?: return
        // Binding to the view ties the request to its host's lifecycle, and loading into the same
        // ImageView replaces any earlier request when the row is recycled.
        Glide.with(exampleImage)
            .load(exampleUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(exampleImage)
    }

}
