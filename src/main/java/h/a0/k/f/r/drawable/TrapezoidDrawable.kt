/*
 * Fills a four-sided shape inside its bounds. The top edge starts `inset` pixels in from the left,
 * and the bottom edge stops `inset` pixels short of the right, so both sides slant by the same
 * amount. One Path is reused and rebuilt from the current bounds on every draw, so new bounds show
 * up on the next draw.
 */
package h.a0.k.f.r.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class TrapezoidDrawable(color: Int, inset: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path = Path()
    /**
     * Horizontal slant in pixels. Setting it does not call invalidateSelf, so the change appears
     * only when the drawable is next drawn. Example: bounds 0..100 with inset 20 give a top edge
     * of 20..100 and a bottom edge of 0..80.
     */
    var inset: Int = inset

    init {
        paint.color = color
        paint.isDither = true
    }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        // Clears the previous frame's contour so that points do not pile up across draws.
        path.reset()
        // Start from top-left corner
        path.moveTo((rect.left + inset).toFloat(), rect.top.toFloat())
        // Go to the top-right corner
        path.lineTo(rect.right.toFloat(), rect.top.toFloat())
        // Go to the bottom-right corner
        path.lineTo((rect.right - inset).toFloat(), rect.bottom.toFloat())
        // Go to the bottom-left corner
        path.lineTo(rect.left.toFloat(), rect.bottom.toFloat())
        // Return to the top-left corner
        path.lineTo((rect.left + inset).toFloat(), rect.top.toFloat())

        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent because the corners outside the shape stay transparent, and alpha
     * can be lowered through setAlpha.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
