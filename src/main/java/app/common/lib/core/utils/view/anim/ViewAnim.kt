package app.common.lib.core.utils.view.anim

import android.view.View

/** Shows the view, fading it in over [duration] milliseconds. */
fun View.showAnimated(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}
