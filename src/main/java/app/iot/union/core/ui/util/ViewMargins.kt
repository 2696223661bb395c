package app.iot.union.core.ui.util

import android.view.View
import android.view.ViewGroup

/** Sets a view's margins in dp (its layout params must be margin params). */
fun setMargins(view: View, left: Float, top: Float, right: Float, bottom: Float) {
    val density = view.resources.displayMetrics.density
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
        (left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt()
    )
    view.requestLayout()
}
