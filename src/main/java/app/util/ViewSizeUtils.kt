package app.util

import android.content.Context

/**
 * Sizes for loading pictures: the screen's longer side in pixels, so a picture decoded at this
 * size fills the screen in either orientation.
 */
object ViewSizeUtils {
    fun getSize(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return maxOf(metrics.widthPixels, metrics.heightPixels)
    }

    fun toWidthPx(context: Context, widthDp: Float): Int = (widthDp * context.resources.displayMetrics.density + 0.5f).toInt()
}
