/*
 * Draws a solid parallelogram that fills its bounds, with the top edge shifted right and the
 * bottom edge shifted left by the given pixel offset. The path is rebuilt from the current bounds
 * on each draw, so it follows resizing.
 */
package home.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 类描述：平行四边形Drawable
 */
class ParallelogramDrawable(color: Int, parallelogramOffset: Int) : Drawable() {
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path = Path()
    private var slantOffset = 0

    init {
        slantOffset = parallelogramOffset
        paint.color = color
        paint.isDither = true
    }

    override fun draw(canvas: Canvas) {
        // Example: bounds 0,0,100,40 with offset 10 give corners (10,0), (100,0), (90,40) and
        // (0,40).
        path.reset()
        bounds.apply {
            path.lineTo(left.plus(slantOffset).toFloat(), top.toFloat())
            path.lineTo(right.toFloat(), top.toFloat())
            path.lineTo(right.minus(slantOffset).toFloat(), bottom.toFloat())
            path.lineTo(left.toFloat(), bottom.toFloat())
            path.lineTo(left.plus(slantOffset).toFloat(), top.toFloat())
            path.close()
        }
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

    override fun getOpacity(): Int {
        // Always reported as translucent, whatever the color or alpha.
        return PixelFormat.TRANSLUCENT
    }
}
