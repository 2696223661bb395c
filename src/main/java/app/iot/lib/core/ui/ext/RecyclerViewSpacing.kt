package app.iot.lib.core.ui.ext

import androidx.recyclerview.widget.RecyclerView

/** Leaves room under a list's last card: bottom padding the items scroll through. */
fun RecyclerView.setBottomSpacing() {
    setPadding(paddingLeft, paddingTop, paddingRight, (20 * resources.displayMetrics.density).toInt())
    clipToPadding = false
}
