/*
 * Binds one picture row of the search detail list: the image view is looked up once when the
 * holder is built, and loadImage hands a URL to Glide, which cross-fades the picture in and caches
 * it on disk.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SearchDetailPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val pictureView: ImageView? = itemView.findViewById(R.id.iv_search_detail_pic)

    fun loadImage(exampleUrl: String) {
        // If the layout has no view with this id, the lookup yields null and loading is skipped
        // without error.
        pictureView?.let {
            Glide.with(it).load(exampleUrl).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
        }
    }
}
