/*
 * Glide transformation that cuts a fixed fractional rectangle out of a bitmap, so one crop region
 * fits a bitmap of any size. transform scales the four ratios by the incoming bitmap's size, and
 * updateDiskCacheKey, equals and hashCode all use the same four ratios, so Glide caches results
 * per distinct crop.
 */
package correction.screenshot

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class CropTransformation(
    private val leftRatio: Float,
    private val topRatio: Float,
    private val widthRatio: Float,
    private val heightRatio: Float
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four 4-byte floats fill the 16 bytes exactly; putting the ratios into the key keeps
        // different crops of one source from sharing a disk cache entry.
        val radiusData = ByteBuffer.allocate(16)
            .putFloat(leftRatio)
            .putFloat(topRatio)
            .putFloat(widthRatio)
            .putFloat(heightRatio)
            .array()
        messageDigest.update(radiusData)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth, outHeight and the pool are ignored; for a 1000-pixel-wide bitmap with
        // leftRatio 0.25 and widthRatio 0.5, the region starts at x 250 and is 500 wide.
        return Bitmap.createBitmap(
            toTransform,
            (toTransform.width * leftRatio).toInt(),
            (toTransform.height * topRatio).toInt(),
            (toTransform.width * widthRatio).toInt(),
            (toTransform.height * heightRatio).toInt()
        )
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CropTransformation) {
            other.leftRatio == this.leftRatio
                    && other.topRatio == this.topRatio
                    && other.widthRatio == this.widthRatio
                    && other.heightRatio == this.heightRatio
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Util.hashCode(heightRatio,
            Util.hashCode(widthRatio,
                Util.hashCode(topRatio,
                    Util.hashCode(ID.hashCode(),
                        Util.hashCode(leftRatio))
                )))
    }

    companion object {

        private const val ID = "h.a0.k.f.r.f.a.d"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}
