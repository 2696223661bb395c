/*
 * Callback that shows a short toast on the held fragment, using the no-connection string from the
 * zoomimagelib2 module's R class.
 */
package com.syronix.iot.union.ui.message

import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.showShortToast

class NoConnectToastAction(private val fragment: MessageInfoFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.showShortToast(R.string.net_no_connect)
  }
}
