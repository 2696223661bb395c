package app.util

import android.content.Context

import androidx.annotation.StringRes

import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Ensures the [block] only runs when network connectivity is available.
 * Wraps common "check network first" logic.
 */
inline fun Context.runIfNetworkAvailable(
    @StringRes noNetworkToast: Int = R.string.toast_network_disconnected,
    block: Context.() -> Unit
) {
    // Connectivity is checked once, before block runs. When offline only a short toast appears.
    if (NetworkHelper.isConnected(this)) {
        block.invoke(this)
    } else {
        showShortToast(noNetworkToast)
    }
}
