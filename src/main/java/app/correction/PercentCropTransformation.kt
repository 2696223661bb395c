/*
 * Crops a Glide-loaded bitmap to a rectangle given as fractions of the source width and height.
 * transform turns the four fractions into a pixel rectangle. equals, hashCode and
 * updateDiskCacheKey all derive from the same four fractions, so Glide can reuse memory and disk
 * cache entries for identical crops.
 */
package app.correction

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 按比例截取
 */
class PercentCropTransformation(
    val xPercent: Float,
    val yPercent: Float,
    val widthPercent: Float,
    val heightPercent: Float
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Each fraction is scaled by the source size and truncated. For a 1000x800 source with
        // fractions 0.1, 0.25, 0.5 and 0.5, the crop starts at (100, 200) and is 500x400.
        // createBitmap throws if the rectangle passes a source edge, so x plus width and y plus
        // height must not exceed 1.
        val bitmap = Bitmap.createBitmap(toTransform,
            (toTransform.width * xPercent).toInt(),
            (toTransform.height * yPercent).toInt(),
            (toTransform.width * widthPercent).toInt(),
            (toTransform.height * heightPercent).toInt())
        return bitmap
    }

    override fun equals(other: Any?): Boolean = when {
        other is PercentCropTransformation -> {
            other.xPercent == xPercent &&
                    other.yPercent == yPercent &&
                    other.widthPercent == widthPercent &&
                    other.heightPercent == heightPercent
        }
        else -> false
    }

    /**
     * Chains the class id and all four fractions into one hash, matching equals, which compares
     * the same fields.
     */
    override fun hashCode(): Int = Util.hashCode(heightPercent,
            Util.hashCode(widthPercent,
                Util.hashCode(yPercent, Util.hashCode(CLASS_ID.hashCode(), Util.hashCode(xPercent)))))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // 16 bytes hold the four 4-byte floats in field order, so changing any fraction changes
        // the disk key.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(xPercent).putFloat(yPercent)
            .putFloat(widthPercent).putFloat(heightPercent).array())
    }

    companion object {
        val ID_BYTES = PercentCropTransformation::class.java.name.toByteArray(Key.CHARSET)

        const val CLASS_ID = "e.z.l.g.y0.k0.a.e"
    }
}
