/*
 * Crops a selected region out of a correction's picture, either to a JPEG file, to a JPEG file
 * plus its Base64 text, or into an ImageView on screen. Each path loads the picture by URL through
 * Glide with the correction's rotation applied. It then turns the screenshot coordinates into
 * fractions of pictureWidth and pictureHeight, so the region maps onto whatever size the decoded
 * bitmap has. The two file functions block on the load and share the same crop and write steps,
 * while the view function works asynchronously.
 */
package app.correction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.zoomimagelib2.R
import download.util.FilePathHelper
import app.common.log.Logger2
import com.bumptech.glide.load.resource.bitmap.FitCenter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 保存选定区域的截图
 */
fun Correction.saveScreenshot(context: Context): String? {
    // Any missing coordinate ends the call with null before any image is loaded.
    val topLeftX = this.screenshotCoordinate?.topLeftX ?: return null
    val topLeftY = this.screenshotCoordinate?.topLeftY ?: return null
    val downRightX = this.screenshotCoordinate?.downRightX ?: return null
    val downRightY = this.screenshotCoordinate?.downRightY ?: return null

    // Zero picture dimensions are rejected here because they are the divisors of the fraction
    // calculation below.
    if(this.pictureWidth != 0 && this.pictureHeight != 0 && topLeftX != null &&
        topLeftY != null && downRightX != null && downRightY != null) {
        val futureTarget = Glide.with(context)
            .asBitmap()
            .load(SimpleGlideUrl(this.pictureUrl))
            .transform(Rotate(this.pictureRotateAngle))
            .submit()
        // get() blocks the calling thread until Glide has downloaded, decoded and rotated the
        // bitmap, so this function belongs off the UI thread; a failed load surfaces as an
        // exception from this call.
        val resource = futureTarget.get()

        // Example: pictureWidth 1000, topLeftX 200 and downRightX 600 give left 0.2 and width 0.4;
        // on a decoded bitmap 500 pixels wide that becomes realLeft 100 and realWidth 200 below.
        val left = topLeftX * 1.0f / this.pictureWidth
        val top = topLeftY * 1.0f / this.pictureHeight
        val width = (downRightX - topLeftX) * 1.0f / this.pictureWidth
        val height = (downRightY - topLeftY) * 1.0f / this.pictureHeight

        val realLeft = resource.width * left
        val realTop = resource.height * top
        val realWidth = resource.width * width
        val realHeight = resource.height * height

        // The test compares the truncated right and bottom edges with the bitmap size; a rejected
        // crop still releases the Glide request before null is returned.
        if (realLeft.toInt() + realWidth.toInt() > resource.width || realTop.toInt() + realHeight.toInt() > resource.height) {
            Glide.with(context).clear(futureTarget)
            return null
        }

        val cacheHelper = FilePathHelper(context)
        val filePath = cacheHelper.buildFilePath(null, cacheHelper.generateUuid(), "jpg")
        FileOutputStream(File(filePath)).use {
            // toInt() truncates fractional pixel positions. The crop is written as quality-100
            // JPEG and recycled after writing, unless it is Glide's own bitmap (a whole-picture crop).
            val scaledImage = Bitmap.createBitmap(resource, realLeft.toInt(), realTop.toInt(), realWidth.toInt(), realHeight.toInt())
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, it)
            if (scaledImage !== resource) {
                scaledImage.recycle()
            }
        }
        // Clearing waits until the JPEG is written, because createBitmap can hand back Glide's own
        // bitmap, and releasing it earlier would let Glide reuse it while it is still being read.
        Glide.with(context).clear(futureTarget)
        // The returned path points at the saved JPEG, and the file is not deleted here.
        return filePath
    }
    return null
}

/**
 * 进行base64编码和保存
 * return Triple(base64str, width, height)
 */
fun Correction.encodeScreenshot(context: Context): Triple<String?, Int, Int>? {
    // Loading, mapping and bounds rules match saveScreenshot; afterwards the written file is read
    // back and Base64 encoded.
    val topLeftX = this.screenshotCoordinate?.topLeftX ?: return null
    val topLeftY = this.screenshotCoordinate?.topLeftY ?: return null
    val downRightX = this.screenshotCoordinate?.downRightX ?: return null
    val downRightY = this.screenshotCoordinate?.downRightY ?: return null

    if(this.pictureWidth != 0 && this.pictureHeight != 0 && topLeftX != null &&
        topLeftY != null && downRightX != null && downRightY != null) {
        val futureTarget = Glide.with(context)
            .asBitmap()
            .load(SimpleGlideUrl(this.pictureUrl))
            .transform(Rotate(this.pictureRotateAngle))
            .submit()
        val resource = futureTarget.get()

        val left = topLeftX * 1.0f / this.pictureWidth
        val top = topLeftY * 1.0f / this.pictureHeight
        val width = (downRightX - topLeftX) * 1.0f / this.pictureWidth
        val height = (downRightY - topLeftY) * 1.0f / this.pictureHeight

        val realLeft = resource.width * left
        val realTop = resource.height * top
        val realWidth = resource.width * width
        val realHeight = resource.height * height

        // 裁切区域越界时 Bitmap.createBitmap 会抛出异常，跳过这种情况
        if (realLeft.toInt() + realWidth.toInt() > resource.width || realTop.toInt() + realHeight.toInt() > resource.height) {
            Glide.with(context).clear(futureTarget)
            return null
        }

        val cacheHelper = FilePathHelper(context)
        val filePath = cacheHelper.buildFilePath(null, cacheHelper.generateUuid(), "jpg")
        FileOutputStream(File(filePath)).use {
            val scaledImage = Bitmap.createBitmap(resource, realLeft.toInt(), realTop.toInt(), realWidth.toInt(), realHeight.toInt())
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, it)
            if (scaledImage !== resource) {
                scaledImage.recycle()
            }
        }
        Glide.with(context).clear(futureTarget)

        // 该截图的base64编码字串
        val base64Data = FileInputStream(File(filePath)).use {
            // Only reading and encoding are guarded, so a read error yields null Base64 text while
            // the width and height are still returned.
            BufferedInputStream(it).use { bi ->
                // 获取byte
                try {
                    // The whole JPEG is read into memory, then encoded with NO_WRAP so the string
                    // contains no line breaks.
                    val bytes = bi.readBytes()
                    // bytes 转成 base64
                    Base64.encodeToString(bytes, Base64.NO_WRAP)
                } catch (e: Exception) {
                    null
                }
            }
        }
        Logger2.log("saveScreenshotInfo", "width = $realWidth, height = $realHeight, base64Data.length = ${base64Data?.length}")
        // Width and height are the truncated crop size in decoded-bitmap pixels, not in
        // pictureWidth units.
        return Triple(base64Data, realWidth.toInt(), realHeight.toInt())
    }

    return null
}

/**
 * 更新剪切区域展示
 */
fun Correction.updateScreenshotView(containerView: ConstraintLayout?, screenshotView: ImageView?) {
    // Missing views or coordinates leave the current view untouched.
    if (containerView == null || screenshotView == null) return
    if (this.screenshotCoordinate == null) return

    val topLeftX = this.screenshotCoordinate?.topLeftX
    val topLeftY = this.screenshotCoordinate?.topLeftY
    val downRightX = this.screenshotCoordinate?.downRightX
    val downRightY = this.screenshotCoordinate?.downRightY

    if(this.pictureWidth != 0 && this.pictureHeight != 0 && topLeftX != null &&
        topLeftY != null && downRightX != null && downRightY != null) {

        // Posting defers the work until the container has been laid out, so containerView.width is
        // its measured width rather than zero.
        containerView.post { // 等比例调整图片的宽
            val constraintSet = ConstraintSet()
            constraintSet.clone(containerView)

            val containerWidth = containerView.width.toFloat()
            val viewStartMargin =
                (screenshotView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
            val viewEndMargin = (screenshotView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
            // 保证放大后的宽度不能大于容器的宽度
            val maxWidth = containerWidth - viewStartMargin - viewEndMargin
            // The crop is shown at 1.5 times its share of the picture width. Example: a crop 200
            // wide in a 1000-wide picture on an 800-wide container gives 240. With margins of 16
            // on each side, maxWidth is 768, so the ratio is 0.3.
            val scaleWidth = (downRightX - topLeftX) * containerWidth * 1.5f / this.pictureWidth
            val ratio = if (scaleWidth <= maxWidth) {
                scaleWidth / containerWidth
            } else {
                maxWidth / containerWidth
            }
            constraintSet.constrainPercentWidth(screenshotView.id, ratio)
            // The aspect ratio string uses the crop's own size, for example 200:300, so the view's
            // height follows from its percent width.
            constraintSet.setDimensionRatio(
                screenshotView.id,
                ((downRightX - topLeftX).toString() + ":" + (downRightY - topLeftY).toString())
            )
            constraintSet.applyTo(containerView)

            // Glide is first asked for the whole rotated bitmap. Once it arrives, a second request
            // crops it by the same fractions, fits it into the view and rounds its corners, using
            // DiskCacheStrategy.ALL.
            Glide.with(screenshotView).asBitmap().load(SimpleGlideUrl(this.pictureUrl)).transform(Rotate(this.pictureRotateAngle)). into(object: CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Glide.with(screenshotView)
                        .load(resource)
                        .transform(PercentCropTransformation(topLeftX * 1.0f / this@updateScreenshotView.pictureWidth, topLeftY * 1.0f / this@updateScreenshotView.pictureHeight, (downRightX - topLeftX) * 1.0f / this@updateScreenshotView.pictureWidth, (downRightY - topLeftY) * 1.0f / this@updateScreenshotView.pictureHeight), FitCenter(), RoundedCorners(screenshotView.resources.getDimension(
                            R.dimen.screenshot_radius).toInt()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(screenshotView)
                }

                // The target keeps no reference to the delivered bitmap, so there is nothing to
                // release when it is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // do nothing
                }

            })
        }
    }
}
