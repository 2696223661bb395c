/*
 * When invoked, shows the net_no_connect string resource as a short toast.
 */
package com.syronix.iot.union.ui

import app.ui.util2.showShortToastRes
import com.syronix.iot.union.zoomimagelib2.R

class NetNoConnectToast(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        showShortToastRes(activity, R.string.net_no_connect)
    }
}
