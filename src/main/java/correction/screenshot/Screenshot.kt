/*
 * Extension functions on Correction that map screenshotCoordinate, given in pixels of a
 * pictureWidth by pictureHeight picture, onto the picture loaded from pictureUrl and rotated by
 * pictureRotateAngle. The two save functions turn the corners into fractions of the picture size
 * and scale them to the loaded bitmap. They then crop, write a full-quality JPEG to a new cache
 * file and release Glide's bitmap, and saveScreenshotInfo also returns that file as base64.
 * updateScreenshotView loads nothing itself and posts a ScreenshotViewUpdater to the layout.
 */
package correction.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.model.FileCacheHelper
import app.log.init.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Blocks on Glide's future, so it must run off the main thread; returns the JPEG path, or null
 * when coordinates are missing, a picture size is zero or the crop falls outside the bitmap.
 */
fun Correction.saveScreenshot(context: Context): String? {
    if (screenshotCoordinate == null) {
        return null
    }
    val topLeftX = screenshotCoordinate?.topLeftX
    val topLeftY = screenshotCoordinate?.topLeftY
    val downRightX = screenshotCoordinate?.downRightX
    val downRightY = screenshotCoordinate?.downRightY
    if (pictureWidth == 0 || pictureHeight == 0 || topLeftX == null || topLeftY == null || downRightX == null || downRightY == null) {
        return null
    }
    val futureTarget = Glide.with(context)
        .asBitmap()
        .load(SimpleGlideUrl(pictureUrl))
        .transform(Rotate(pictureRotateAngle))
        .submit()
    val targetBitmap = futureTarget.get()
    // Corners become fractions of the picture: with pictureWidth 2000, topLeftX 500 and downRightX
    // 1500, widthRatio is 0.25 and realWidthRatio 0.5, so a 1000-pixel-wide bitmap gives x 250 and
    // width 500.
    val widthRatio = 1f * topLeftX / pictureWidth
    val heightRatio = 1f * topLeftY / pictureHeight
    val realWidthRatio = 1f * (downRightX - topLeftX) / pictureWidth
    val realHeightRatio = 1f * (downRightY - topLeftY) / pictureHeight
    val bitmapWidth = targetBitmap.width
    val bitmapHeight = targetBitmap.height
    val x = bitmapWidth * widthRatio
    val y = bitmapHeight * heightRatio
    val width = bitmapWidth * realWidthRatio
    val height = bitmapHeight * realHeightRatio
    // createBitmap throws for a region outside the bitmap, so that case returns null.
    if (x.toInt() + width.toInt() > bitmapWidth || y.toInt() + height.toInt() > bitmapHeight) {
        Glide.with(context).clear(futureTarget)
        return null
    }
    // Each call writes to a new file named from generateUuid with a jpg extension.
    val fileCacheHelper = FileCacheHelper(context)
    val path = fileCacheHelper.buildFilePath(
        null,
        fileCacheHelper.generateUuid(),
        "jpg"
    )
    // The crop is made inside use, so the file stream still closes if createBitmap throws.
    FileOutputStream(File(path)).use {
        val resultBitmap =
            Bitmap.createBitmap(targetBitmap, x.toInt(), y.toInt(), width.toInt(), height.toInt())
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        // The pixels are already written to the file, so the crop bitmap can be freed here, unless
        // the crop covers the whole picture and createBitmap gave back Glide's own bitmap.
        if (resultBitmap !== targetBitmap) {
            resultBitmap.recycle()
        }
    }
    // The clear comes only after the crop has been written, because Glide may reuse targetBitmap
    // once it is released.
    Glide.with(context).clear(futureTarget)
    return path
}

/**
 * Same crop and file as saveScreenshot, with the same early null returns; returns the base64 of
 * the written JPEG together with the crop width and height in loaded-bitmap pixels.
 */
fun Correction.saveScreenshotInfo(context: Context): Triple<String?, Int, Int>? {
    if (screenshotCoordinate == null) {
        return null
    }
    val topLeftX = screenshotCoordinate?.topLeftX
    val topLeftY = screenshotCoordinate?.topLeftY
    val downRightX = screenshotCoordinate?.downRightX
    val downRightY = screenshotCoordinate?.downRightY
    if (pictureWidth == 0 || pictureHeight == 0 || topLeftX == null || topLeftY == null || downRightX == null || downRightY == null) {
        return null
    }
    val futureTarget = Glide.with(context)
        .asBitmap()
        .load(SimpleGlideUrl(pictureUrl))
        .transform(Rotate(pictureRotateAngle))
        .submit()
    val targetBitmap = futureTarget.get()
    val widthRatio = 1f * topLeftX / pictureWidth
    val heightRatio = 1f * topLeftY / pictureHeight
    val realWidthRatio = 1f * (downRightX - topLeftX) / pictureWidth
    val realHeightRatio = 1f * (downRightY - topLeftY) / pictureHeight
    val bitmapWidth = targetBitmap.width
    val bitmapHeight = targetBitmap.height
    val x = bitmapWidth * widthRatio
    val y = bitmapHeight * heightRatio
    val width = bitmapWidth * realWidthRatio
    val height = bitmapHeight * realHeightRatio
    // createBitmap throws for a region outside the bitmap, so that case returns null.
    if (x.toInt() + width.toInt() > bitmapWidth || y.toInt() + height.toInt() > bitmapHeight) {
        Glide.with(context).clear(futureTarget)
        return null
    }
    val fileCacheHelper = FileCacheHelper(context)
    val path = fileCacheHelper.buildFilePath(
        null,
        fileCacheHelper.generateUuid(),
        "jpg"
    )
    FileOutputStream(File(path)).use {
        val resultBitmap =
            Bitmap.createBitmap(targetBitmap, x.toInt(), y.toInt(), width.toInt(), height.toInt())
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        if (resultBitmap !== targetBitmap) {
            resultBitmap.recycle()
        }
    }
    Glide.with(context).clear(futureTarget)
    var base64Result: String? = null
    // The whole file is read back into memory and encoded without line breaks.
    FileInputStream(File(path)).use {
        BufferedInputStream(it).use { input ->
            try {
                val data = input.readBytes()
                base64Result = Base64.encodeToString(data, Base64.NO_WRAP)
            }catch (e: Exception){
                // 读取失败时 base64Result 保持为 null
            }
        }
    }
    Logger.log("saveScreenshotInfo","width = $width, height = $height, base64Data.length = ${base64Result?.length}")
    // Width and height are truncated the same way as in createBitmap, so they match the saved
    // image.
    return Triple(base64Result, width.toInt(), height.toInt())
}

/**
 * 更新截图视图
 *
 * @param layout 布局
 * @param view 截图视图
 */
fun Correction.updateScreenshotView(layout: ConstraintLayout?, view: ImageView?) {
    // Without both views or the coordinates nothing changes, and the view keeps what it showed
    // before.
    if (layout == null || view == null || screenshotCoordinate == null) {
        return
    }
    val topLeftX = screenshotCoordinate?.topLeftX
    val topLeftY = screenshotCoordinate?.topLeftY
    val downRightX = screenshotCoordinate?.downRightX
    val downRightY = screenshotCoordinate?.downRightY
    if (pictureWidth == 0 || pictureHeight == 0 || topLeftX == null || topLeftY == null || downRightX == null || downRightY == null) {
        return
    }
    // Posting puts the update on the layout's message queue behind pending layout work, so run can
    // read a measured layout.width; the corners go in as right, left, bottom, top to match the
    // constructor.
    layout.post(ScreenshotViewUpdater(this, layout, view, downRightX, topLeftX, downRightY, topLeftY))
}
