/*
 * Binds one album cell in a grid whose layout depends on position parity: it loads the square
 * cover with Glide, fills in the name and episode count, sets the margins from the adapter
 * position, and sets a click that navigates and sends tracking events. updateView rewrites the
 * margins, the texts and the click listener on every call. Because of that, a recycled item view
 * never keeps the previous album's layout or target.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import image.glide.RoundedCornersTransform
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigate
import app.ui.extensions.navigate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbum
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class MallAudioAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val coverImage: ImageView = itemView.findViewById(R.id.iv_album_front_square_cover)
    val nameText: TextView = itemView.findViewById(R.id.tv_album_name)
    val episodesText: TextView = itemView.findViewById(R.id.tv_album_episodes_num)

    @SuppressLint("SetTextI18n")
    fun updateView(mallAudioAlbum: MallAudioAlbum, position: Int) {
        // The placeholder, error and fallback drawables are the same, so a loading cover, a failed
        // cover and a null cover all look alike. CenterCrop runs before the rounding, so the
        // corners are cut from the already cropped square. DiskCacheStrategy.ALL caches both the
        // source and the transformed result.
        Glide.with(coverImage)
            .load(mallAudioAlbum.frontSquareCover)
            .placeholder(R.drawable.rect_white_15dp)
            .error(R.drawable.rect_white_15dp)
            .fallback(R.drawable.rect_white_15dp)
            .transform(
                CenterCrop(),
                // the first two corner flags keep their defaults
                RoundedCornersTransform(
                    coverImage.context,
                    itemView.resources.getDimension(R.dimen.mall_audio_square_cover_radius),
                    leftBottom = false,
                    rightBottom = false
                )
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(coverImage)
        nameText.text = mallAudioAlbum.name
        // A null episode count is shown as 0, so the label never contains the word null.
        val episodesNum = mallAudioAlbum.episodesNum ?: 0
        episodesText.text = "${episodesNum}首详解"

        // Margins change only when the params are RecyclerView.LayoutParams; any other params type
        // is left untouched.
        val layoutParams = itemView.layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            // Even positions get an end margin and odd positions get a start margin. For example,
            // position 0 gets start 0 and the end dimension, while position 3 gets the start
            // dimension and end 0.
            if (position % 2 == 0) {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = itemView.resources.getDimension(R.dimen.mall_audio_item_margin_end).toInt()
            } else {
                layoutParams.marginStart = itemView.resources.getDimension(R.dimen.mall_audio_item_margin_start).toInt()
                layoutParams.marginEnd = 0
            }
            // Positions 0 and 1 get no top margin and every later position gets one. For example,
            // position 1 gets 0 and position 2 gets the top dimension.
            layoutParams.topMargin = if (position < 2) {
                0
            } else {
                itemView.resources.getDimension(R.dimen.mall_audio_item_margin_top).toInt()
            }
        }

        // The listener is replaced on every bind, so the lambda always captures the album passed
        // to this call.
        itemView.setOnClickListener(
            ThrottledClickListener {
                val childId = mallAudioAlbum.childId
                val id = mallAudioAlbum.id
                // Navigation needs both ids to be non-null. The tracking below runs whether or not
                // navigation happened.
                if (childId != null && id != null) {
                    itemView.navigate(
                        AppDirections.flagsAction(
                            childId,
                            id,
                            false,
                            false,
                        )
                    )
                }
                // This event is sent on every click, carrying the id as a string, or null when the
                // album has no id.
                TraceDot.EventBuilder().apply {
                    itemClick("device_detail_album")
                    withId(mallAudioAlbum.id?.toString())
                }.send()
                // This second event is sent only when the album id is non-null.
                mallAudioAlbum.id?.let { EventTracker.trackEvent("F8U_011", "albumId", it.toString()) }
            }
        )
    }
}
