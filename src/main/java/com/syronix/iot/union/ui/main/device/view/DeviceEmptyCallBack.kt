/*
 * Page callback for the empty-device state: it inflates the no-device layout and, when the apply
 * row is tapped, either sends the tap out on the message bus or asks the user to log in.
 */
package com.syronix.iot.union.ui.main.device.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.page.BasePageCallback
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.showShortToast
import app.event.bus.MessageBus

class DeviceEmptyCallBack : BasePageCallback() {

    init {
        setResource(R.layout.item_device_no_device)
    }

    override fun onAttach(context: Context?, view: View?) {
        view?.apply {
            val applyLayout = findViewById<LinearLayout>(R.id.ll_apply)
            applyLayout?.setOnClickListener {
                // With stored credentials the tap is posted on the "device_empty_click" channel
                // with an empty payload, so only the event itself carries meaning; otherwise a
                // not-logged-in toast is shown.
                if (UCache.hasCredentials()) {
                    MessageBus.get<String>("device_empty_click").post("")
                } else {
                    applyLayout.showShortToast(context?.resources?.getString(R.string.app_un_login_toast))
                }
            }
        }
    }

    companion object {
        private const val serialVersionUID = -78611406666767679L
    }
}
