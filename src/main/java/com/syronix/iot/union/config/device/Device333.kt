/*
 * Configures the 333 model on top of Device301, with the VIP tab, online status and audio calls
 * turned off; the series stays as inherited.
 */
package com.syronix.iot.union.config.device

import app.util2.hide

open class Device333 : Device301() {
    init {
        mode = "333"
        showVipTab = false
        isShowOnline = false
        supportAudioCall = false
        deviceStateDisplay = { device, holder ->
            holder.deviceIcon.hide()
            holder.deviceName.text = ""
        }
    }
}
