package app.base.lib.common.net

import android.content.Context
import app.network.NetworkHelper
import app.ui.util2.showShortToastRes
import com.syronix.iotunion.R

/** Runs [block] on this context when a network is up; otherwise tells the user the network is down. */
fun Context.requireNetwork(block: Context.() -> Unit) {
    if (NetworkHelper.instance.isConnected(this)) block() else showShortToastRes(this, R.string.libs_page_network_error)
}
