/*
 * A Glide bitmap transformation that cuts a centred region with the target's aspect ratio out of
 * the source and paints it with rounded corners, each of which a flag can keep square. transform
 * sizes the region, scales the radius to it, draws through a shader into a pooled bitmap and
 * returns that bitmap as a pooled resource. equals, hashCode and updateDiskCacheKey all depend on
 * radius and the four flags, so the caches keep a separate entry for each setting.
 */
package image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

class RoundedCornersTransform(
    context: Context?,
    var radius: Float, // float with unit px
    var leftTop: Boolean = true,
    var rightTop: Boolean = true,
    var leftBottom: Boolean = true,
    var rightBottom: Boolean = true
) : Transformation<Bitmap> {

    /**
     * context must be non-null, or the !! throws. The pool supplies the output bitmap, and the
     * returned resource hands it back.
     */
    private val bitmapPool: BitmapPool = Glide.get(context!!).bitmapPool
    private val version = 1
    /**
     * The version number is part of the disk cache key, so raising it gives every setting a new
     * key.
     */
    private val cacheKey = "com.example.iot.union.mod.image.RoundedCornersTransform.$version"
    private val cacheKeyBytes = cacheKey.toByteArray(Charsets.UTF_8)

    /**
     * Instances match, and share a cache key, only with the same radius and corner flags.
     */
    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform && other.radius == radius &&
                other.leftTop == leftTop && other.rightTop == rightTop &&
                other.leftBottom == leftBottom && other.rightBottom == rightBottom
    }

    /**
     * Combines the constant key with the fields that equals compares, so equal instances get equal
     * hashes.
     */
    override fun hashCode(): Int {
        return listOf(cacheKey, radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
    }

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get()

        var width: Int
        var height: Int
        // The region is the largest one with the target's aspect ratio that fits in the source.
        // For a 200x100 target and a 400x300 source, width 400 gives height 200, which fits. For a
        // 400x150 source, height 200 is too tall, so height becomes 150 and width 300.
        if (outWidth > outHeight) {
            width = source.width
            height = ((outHeight.toFloat() / outWidth.toFloat()) * width.toFloat()).toInt()
            if (height > source.height) {
                height = source.height
                width = ((outWidth.toFloat() / outHeight.toFloat()) * height.toFloat()).toInt()
            }
        } else if (outWidth < outHeight) {
            height = source.height
            width = ((outWidth.toFloat() / outHeight.toFloat()) * height.toFloat()).toInt()
            if (width > source.width) {
                width = source.width
                height = ((outHeight.toFloat() / outWidth.toFloat()) * width.toFloat()).toInt()
            }
        } else {
            // For a square target, both sides take the shorter source side.
            width = minOf(source.width, source.height)
            height = width
        }

        // scale the radius from the target size to the bitmap size
        val radius = this.radius * height.toFloat() / outHeight.toFloat()

        // In the 400x300 example the region is 400x200, so a radius of 10 becomes 10*200/100 = 20
        // px.
        val bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // These are the margins left on each side of the region. In the 400x300 example deltaY is
        // 50, and shifting the shader by -50 draws the centre rows 50 to 249.
        val deltaX = (source.width - width) / 2
        val deltaY = (source.height - height) / 2
        if (deltaX != 0 || deltaY != 0) {
            /*通过matrix将源图像的中心与生成图像的中心对齐*/
            val matrix = Matrix()
            matrix.setTranslate((-deltaX).toFloat(), (-deltaY).toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true
        /* 要绘制的矩形区域 */
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)

        // Each cleared flag repaints that corner's radius-sized square with the same shader,
        // filling in the rounded cut so the corner comes out square.
        if (!leftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!rightTop) {
            canvas.drawRect(canvas.width - radius, 0f, canvas.width.toFloat(), radius, paint)
        }
        if (!leftBottom) {
            canvas.drawRect(0f, canvas.height - radius, radius, canvas.height.toFloat(), paint)
        }
        if (!rightBottom) {
            canvas.drawRect(
                canvas.width - radius,
                canvas.height - radius,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        }
        // The !! throws if BitmapResource.obtain returns null.
        return BitmapResource.obtain(bitmap, bitmapPool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Feeds the constant key, then radius and flags as text such as
        // "10.0,true,true,false,false", so disk keys differ exactly where equals does.
        messageDigest.update(cacheKeyBytes)
        messageDigest.update("$radius,$leftTop,$rightTop,$leftBottom,$rightBottom".toByteArray(Charsets.UTF_8))
    }
}
