/*
 * Shows each hint picture at the full view width, with its height set from the image's aspect
 * ratio. Each bind cancels the Glide request stored in the view's tag, starts a new bitmap load
 * into a custom target, and stores that target in the tag again.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class MachineAppHintPicsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_machine_app_hint_pics) {

    override fun convert(holder: BaseViewHolder, imageUrl: String) {
        val view = holder.getView<ImageView>(R.id.iv_hint_pic)
        val message = "convert() called with: holder = $holder, imageUrl = $imageUrl"

        // Clearing the earlier request keeps a recycled view from receiving a bitmap meant for a
        // previous URL.
        val previous = view.getTag(R.id.iv_hint_pic) as? CustomTarget<*>
        if (previous != null) Glide.with(context).clear(previous)
        val target = Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val sourceWidth = resource.width
                    val sourceHight = resource.height
                    // Scale the view height so the picture keeps its aspect ratio at the view's width
                    val w = if (view.width == 0) view.measuredWidth else view.width
                    // For example, a 1080 px wide view and a 540×960 image give 1080 / 540 × 960 =
                    // 1920 px.
                    val h = w / sourceWidth.toFloat() * sourceHight
                    val params = view.layoutParams
                    params.height = h.toInt()
                    view.layoutParams = params
                    view.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // The tag lets the next bind of this view find and cancel this request.
        view.setTag(R.id.iv_hint_pic, target)
    }
}
