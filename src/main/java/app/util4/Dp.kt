package app.util4

import android.content.res.Resources

object Dp {
    /** Pixels of a size in dp on this device's screen density. */
    @JvmStatic
    fun toPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
