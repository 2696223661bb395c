package app.union.lib.common.ui.util

import android.content.Context
import app.ui.util2.DensityUtils

/** dp to px on this context's density. */
fun Context.dp(value: Float): Int = DensityUtils.dp2px(this, value)
