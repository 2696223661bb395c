/*
 * A Glide bitmap transformation that center-crops the source to the target's aspect ratio and
 * draws it with rounded corners into a bitmap taken from Glide's pool. The radius is given in
 * target pixels and is rescaled to the cropped source size before drawing. A corner can be filled
 * back to sharp by its flag. The disk cache key, equals and hashCode all come from the radius and
 * the four flags, so Glide treats two instances with the same settings as the same transformation.
 */
package app.image.glide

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

class RoundedCornersTransform : Transformation<Bitmap> {
    //bitmap 池
    private val bitmapPool: BitmapPool

    /**
     * This radius is in target pixels and is only rescaled inside transform.
     */
    private var radius: Float
    private var squareTopLeft: Boolean
    private var squareTopRight: Boolean
    private var squareBottomLeft: Boolean
    private var squareBottomRight: Boolean

    private val VERSION = 1
    private val ID = "com.syronix.iot.union.mod.image.RoundedCornersTransform.$VERSION"
    private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)

    constructor(
        context: Context?,
        radius: Float,
        squareTopLeft: Boolean = true,
        squareTopRight: Boolean = true,
        squareBottomLeft: Boolean = true,
        squareBottomRight: Boolean = true
    ) {

        // A null context throws NullPointerException here. The pool comes from the Glide instance
        // for that context, and both the result bitmap and the returned resource use it.
        bitmapPool = Glide.get(context!!).bitmapPool
        this.radius = radius
        this.squareTopLeft = squareTopLeft
        this.squareTopRight = squareTopRight
        this.squareBottomLeft = squareBottomLeft
        this.squareBottomRight = squareBottomRight
    }

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val source = resource.get()
        // These are the largest region of the source that has the target's aspect ratio, and it is
        // later centered on the source.
        var finalWidth: Int
        var finalHeight: Int

        if (outWidth > outHeight) {
            finalWidth = source.width
            // Example: a 1000x800 source and a 400x200 target give 1000x500. A 1000x300 source
            // would give a height of 500, which is too tall, so the next branch gives 600x300.
            finalHeight = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            if (finalHeight > source.height) {
                finalHeight = source.height
                finalWidth = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            }
        } else if (outWidth < outHeight) {
            // Example: an 800x600 source and a 200x400 target give a width of 300 and a height of
            // 600.
            finalWidth = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            finalHeight = source.height
            if (finalWidth > source.width) {
                finalWidth = source.width
                finalHeight = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            }
        } else {
            // A square target takes the shorter side of the source, so 1000x800 becomes 800x800.
            finalWidth = minOf(source.width, source.height)
            finalHeight = finalWidth
        }

        // Scales the radius by the same factor as the crop: a radius of 20 with a 200-pixel target
        // height and a 500-pixel crop height becomes 50.
        val radius = this.radius * finalHeight.toFloat() / outHeight

        val result = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Integer halving centers the crop. For a 1000x800 source cut to 1000x500, the left offset
        // is 0 and the top offset is 150.
        val shaderLeft = (source.width - finalWidth) / 2
        val shaderTop = (source.height - finalHeight) / 2

        if (shaderLeft != 0 || shaderTop != 0) {
            val size = Matrix()
            // Shifting the shader by the negative offsets makes the canvas origin sample the
            // crop's top-left pixel, not the source's.
            size.setTranslate(-shaderLeft.toFloat(), -shaderTop.toFloat())
            shader.setLocalMatrix(size)
        }

        paint.setShader(shader)
        paint.setAntiAlias(true)

        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // When a flag is false, a radius-sized square is painted in that corner with the same
        // shader. This covers the rounding and leaves the corner sharp.
        if (!squareTopLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!squareTopRight) {
            canvas.drawRect(
                canvas.width.toFloat() - radius,
                0f,
                canvas.width.toFloat(),
                radius,
                paint
            )
        }
        if (!squareBottomLeft) {
            canvas.drawRect(
                0f,
                canvas.height.toFloat() - radius,
                radius,
                canvas.height.toFloat(),
                paint
            )
        }
        if (!squareBottomRight) {
            canvas.drawRect(
                canvas.width.toFloat() - radius,
                canvas.height.toFloat() - radius,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        }

        // obtain returns null only for a null bitmap, so the non-null result from the pool makes
        // the !! hold.
        return BitmapResource.obtain(result, bitmapPool)!!
    }

    /**
     * Key bytes, equals and hashCode depend on ID, the radius and the corner flags, so only
     * instances with the same settings match. Changing VERSION changes ID.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(
            "$radius,$squareTopLeft,$squareTopRight,$squareBottomLeft,$squareBottomRight"
                .toByteArray(Charsets.UTF_8)
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform &&
            other.radius == radius &&
            other.squareTopLeft == squareTopLeft &&
            other.squareTopRight == squareTopRight &&
            other.squareBottomLeft == squareBottomLeft &&
            other.squareBottomRight == squareBottomRight
    }

    override fun hashCode(): Int {
        return listOf(ID, radius, squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight)
            .hashCode()
    }
}
