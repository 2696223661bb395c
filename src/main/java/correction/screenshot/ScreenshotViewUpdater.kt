/*
 * Sizes an ImageView inside a ConstraintLayout to show one rectangle of a correction's picture,
 * then fills it. run sets the view's percent width and aspect ratio from the rectangle and loads
 * the rotated full picture. The inner target then passes that bitmap to a second load that crops
 * it, center-crops it and rounds its corners into the view.
 */
package correction.screenshot

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iotunion.R

class ScreenshotViewUpdater(
    private val correction: Correction,
    private val layout: ConstraintLayout,
    private val view: ImageView,
    private val right: Int,
    private val left: Int,
    private val bottom: Int,
    private val top: Int
) : Runnable {

    override fun run() {
        // 布局宽度
        val layoutWidth = layout.width.toFloat()
        // 可以使用的宽度
        val allowWidth =
            layoutWidth - view.marginStart - view.marginEnd
        // 截图按布局宽度换算后再放大 1.5 倍的宽度
        val screenshotWidth = 1F * (right - left) * layoutWidth * 1.5F / correction.pictureWidth
        // 截图视图宽度占布局宽度的比例
        val viewWidth = if (screenshotWidth <= allowWidth) {
            screenshotWidth / layoutWidth
        } else {
            allowWidth / layoutWidth
        }
        val set = ConstraintSet().apply {
            clone(layout)
            constrainPercentWidth(view.id, viewWidth)
            // The ratio is the rectangle's own width to height, so ConstraintLayout derives the
            // view's height from its percent width.
            setDimensionRatio(view.id, "${right - left}:${bottom - top}")
        }
        set.applyTo(layout)
        Glide.with(view)
            .asBitmap()
            .load(SimpleGlideUrl(correction.pictureUrl))
            .transform(Rotate(correction.pictureRotateAngle))
            .into(ScreenshotBitmapTarget())
    }

    private inner class ScreenshotBitmapTarget : CustomTarget<Bitmap>() {

        /**
         * The crop ratios divide the original coordinates by pictureWidth and pictureHeight, so
         * they fit whatever size the rotated bitmap loaded at; CenterCrop then fits the result to
         * the view.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Glide.with(view)
                .load(resource)
                .transform(
                    CropTransformation(
                        1f * left / correction.pictureWidth,
                        1f * top / correction.pictureHeight,
                        1f * (right - left) / correction.pictureWidth,
                        1f * (bottom - top) / correction.pictureHeight
                    ),
                    CenterCrop(),
                    RoundedCorners(view.resources.getDimension(R.dimen.screenshot_radius).toInt())
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view)
        }

        /**
         * This target keeps no reference to the bitmap, so there is nothing to release here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }
}
