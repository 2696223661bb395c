/*
 * Context extensions that convert dp to px, read screen size and status bar height from resources,
 * and copy text to the clipboard. ScreenUtils forwards to the dpToPx extension for callers that
 * use an object.
 */
package app.ui.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 将 dp 转成 px
 */
fun Context.dpToPx(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * 获取屏幕宽度
 */
fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}


/**
 * 获取状态栏高度 dp
 */
fun Context.getStatusBarHeight(): Float {
    // 24 dp is returned when the dimension is missing or its lookup throws.
    var statusBarHeight = 24f
    try {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val height = resources.getDimension(resourceId)
            // Converts the pixel dimension to dp: 72 px at density 3.0 gives 24.
            statusBarHeight = height / resources.displayMetrics.density
        }
    } catch (ignore: Exception) {
    }
    return statusBarHeight
}

fun Context.copyToClipboard(label: String, text: String?) {
    // If the service is null, nothing is copied; null text is copied as an empty string.
    val clipboardManager =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clipData = ClipData.newPlainText(label, text ?: "")
    clipboardManager?.setPrimaryClip(clipData)
}

/** The object form its callers name. */
object ScreenUtils {
    /**
     * The extension adds 0.5 before toInt, so 10 dp at density 2.75 gives 27.5 + 0.5, truncated to
     * 28 px.
     */
    fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)
}
