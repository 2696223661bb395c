/*
 * Loads one example image by URL into the row with Glide, fading it in and caching both source and
 * transformed images on disk. Glide ties the request to the ImageView, so a rebind replaces the
 * earlier load.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ReasonDetailExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<ImageView>(R.id.iv_reason_detail_example)

    fun loadImage(url: String?) {
        imageView?.let {
            Glide.with(it)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
    }
}
