/*
 * View helpers for clipboard copy, a rounded background, a spacer view and visibility. hide and
 * show run directly on the main looper and otherwise post the change to the view; every visibility
 * setter skips the write when the state already matches.
 */
package app.ui.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Any exception, such as a missing clipboard service, is swallowed, so a failed copy gives no
 * signal.
 */
fun TextView.copyTextToClipboard() {
    try {
        val clipboard =
            this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
    } catch (e: Exception) {
        // 忽略异常
    }
}

/**
 * Replaces the background with a solid rectangle whose radius applies to all four corners.
 */
fun View.createGradientDrawable(color: Int, radius: Float) {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.cornerRadius = radius
    gradientDrawable.setColor(color)
    this.background = gradientDrawable
}

fun View.genView(mContext: Context, height: Int): View {
    val spacerView = View(mContext)
    val layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        height
    )
    spacerView.layoutParams = layoutParams
    return spacerView
}

fun View.hide() {
    if (isMainThread()) {
        setGone(this)
    } else {
        post { setGone(this) }
    }
}

fun setGone(view: View) {
    if (view.visibility != View.GONE) {
        view.visibility = View.GONE
    }
}

fun View.invisible() {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}
/**
 * True only when the calling thread's looper is the main looper; a thread with no looper gives
 * false.
 */
private fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

fun View.show() {
    if (isMainThread()) {
        setVisible(this)
    } else {
        post { setVisible(this) }
    }
}

fun setVisible(view: View) {
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
}
