package app.core.lib.common.ui.view

import android.view.View
import android.view.ViewGroup
import app.ui.util2.DensityUtils

/** Written (missing from the first commit): sets a view's top margin, given in dp; other margins stay. */
fun setTopMargin(view: View, topDp: Float) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = DensityUtils.dp2px(view.context, topDp)
    view.layoutParams = params
}
