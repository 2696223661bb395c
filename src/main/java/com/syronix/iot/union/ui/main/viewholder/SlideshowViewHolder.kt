/*
 * Binds one Banner into a slideshow page. Glide loads its picture into a center-cropped image with
 * rounded corners, and a click on the item passes the banner to handleBanner.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syronix.iot.union.mid.app_api.bean.Banner
import com.syronix.iotunion.R
import h.a0.k.f.r.m.c.holder.TypedHolder
import app.module.kit.common.view.listener.FunctionClickListener

/**
 * 轮播图
 */
internal class SlideshowViewHolder(
    view: View?,
    private val handleBanner: (Banner) -> Unit
) : TypedHolder<Banner>(view) {
    /**
     * This is null if view is null or has no iv_slideshow, and bind then skips only the image
     * load.
     */
    private val slideshowImage = view?.findViewById<ImageView>(R.id.iv_slideshow)

    override fun bind(position: Int, data: Banner) {
        slideshowImage?.run {
            // The same white rectangle shows while loading, on a load error, and when picture is
            // null.
            Glide.with(this)
                .load(data.picture)
                .placeholder(R.drawable.rect_white_15dp)
                .error(R.drawable.rect_white_15dp)
                .fallback(R.drawable.rect_white_15dp)
                .transform(CenterCrop(), RoundedCorners(itemView.resources.getDimension(R.dimen.screenshot_radius).toInt()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this)
        }

        // The listener is replaced on every bind, so a recycled holder reports the banner it was
        // last bound to.
        itemView.setOnClickListener(FunctionClickListener {
            handleBanner.invoke(data)
        })
    }


}
