/*
 * Loads a picture for a list row and sizes its ImageView so the image keeps its aspect ratio at
 * the screen width minus 40dp. It then shows the image with 10dp rounded corners. currentImageUrl
 * records the latest request. This lets a bitmap that arrives after the holder was rebound to
 * another URL be dropped instead of overwriting the newer picture.
 */
package com.syronix.iot.union.ui.answer.holder

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iotunion.R

import app.ui.util2.dp2px
import app.ui.util2.DensityUtils

class PicListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val picImage = itemView.findViewById<ImageView>(R.id.iv_detail_pic)
    private var currentImageUrl: String? = null
    
    fun loadImage(imageUrl: String) {
       requestPicture(imageUrl)
    }
    
    private fun getScreenWidth(context: Context): Int {
        return DensityUtils.getScreenWidth(context)
    }
    
    private fun requestPicture(imageUrl: String) {
        val context = picImage.context
        currentImageUrl = imageUrl
        ImageLoaderUtils.loadBitmap(
            context,
            imageUrl,
            object : ImageLoaderUtils.onBmpCallback {
                override fun onBmpReady(resource: Bitmap) {
                    // The zero-delay post runs the check and the resize on the view's queue, after
                    // the loader callback returns.
                    picImage.postDelayed({
                        // A recycled holder may already be showing a different URL, so a stale
                        // bitmap is ignored.
                        if (currentImageUrl == imageUrl) {
                            adjustImageSize(this@PicListHolder, resource)
                        }
                    }, 0)
                }
                
                // Failures are ignored. The view keeps its previous size and content.
                override fun onLoadFailed(errcode: Int) {
                
                }
            }
        )
    }
    
    private fun adjustImageSize(holder: PicListHolder, it: Bitmap) {
        //根据图片尺寸等比例修改ImageView高度
        val layoutParams =
            holder.picImage.layoutParams
        // Multiplying before dividing keeps integer precision. For example, with a 1000x500
        // bitmap, a 1080px screen and 40dp equal to 120px, the height is 500*960/1000 = 480.
        layoutParams.height =
            (it.height
                    * (holder.getScreenWidth(holder.picImage.context) - holder.picImage.context.dp2px(
                        40f
                    ))) / it.width
        holder.picImage.layoutParams = layoutParams
        ImageLoaderUtils.displayRoundBitmap(
            holder.picImage.context,
            it,
            holder.picImage.context.dp2px(10f),
            holder.picImage
        )
    }
}
