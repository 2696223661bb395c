package com.syronix.iot.union.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Image loading on Glide. A destroyed context or a missing view loads nothing; a radius of 0 or less
 * draws square corners; the placeholder (0 for none) shows while loading and when the load fails.
 */
object ImageLoaderUtils {

    interface onBmpCallback {
        fun onBmpReady(resource: Bitmap)
        fun onLoadFailed(errcode: Int)
    }

    fun isContextDestroyed(context: Context?): Boolean =
        context == null || (context is Activity && (context.isDestroyed || context.isFinishing))

    fun loadImage(context: Context?, url: Any?, iv: ImageView?) = loadRoundedImage(context, url, 0, 0, iv)

    fun loadImage(context: Context?, url: Any?, iv: ImageView?, placeHolder: Int) = loadRoundedImage(context, url, placeHolder, 0, iv)

    fun loadImage(context: Context?, url: Any?, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, 0, radius, iv)

    fun loadImage(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRoundedImage(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) {
        if (isContextDestroyed(context) || iv == null) return
        var options = RequestOptions().placeholder(placeHolder).error(placeHolder)
        options = if (radius > 0) options.transform(CenterCrop(), RoundedCorners(radius)) else options.centerCrop()
        Glide.with(context!!).load(url).apply(options).into(iv)
    }

    fun load(context: Context?, url: Any?, iv: ImageView?) = loadRoundedImage(context, url, 0, 0, iv)

    fun load(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRoundImage(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRound(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRoundCorner(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRoundCornerImage(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadRoundCornerImage(context: Context?, url: Any?, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, 0, radius, iv)

    fun loadCornerImage(context: Context?, url: Any?, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, 0, radius, iv)

    fun loadRounded(context: Context?, url: Any?, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, 0, radius, iv)

    fun loadCornerImageWithPlaceholder(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    fun loadWithTransform(context: Context?, url: Any?, placeHolder: Int, radius: Int, iv: ImageView?) = loadRoundedImage(context, url, placeHolder, radius, iv)

    /** A round (circle-cropped) picture, as avatars are drawn. */
    fun loadRoundImg(context: Context?, url: Any?, placeHolder: Int, iv: ImageView?) {
        if (isContextDestroyed(context) || iv == null) return
        Glide.with(context!!).load(url)
            .apply(RequestOptions().placeholder(placeHolder).error(placeHolder).transform(CircleCrop()))
            .into(iv)
    }

    fun displayRoundBitmap(context: Context?, bitmap: Bitmap?, radius: Int, iv: ImageView?) = loadRoundedImage(context, bitmap, 0, radius, iv)

    fun loadBitmap(context: Context?, url: String?, callback: onBmpCallback?) {
        if (isContextDestroyed(context)) return
        Glide.with(context!!).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onBmpReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onLoadFailed(-1)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
