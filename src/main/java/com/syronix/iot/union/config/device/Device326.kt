/*
 * Configures the 326 model on top of Device301, with audio calls, online status and the VIP tab
 * turned off.
 */
package com.syronix.iot.union.config.device

import app.util2.hide

open class Device326 : Device301() {
    init {
        series = "3"
        mode = "326"
        supportAudioCall = false
        isShowOnline = false
        showVipTab = false
        // Clears the name text as well as hiding the icon.
        deviceStateDisplay = { device, holder ->
            holder.deviceIcon.hide()
            holder.deviceName.text = ""
        }
    }
}
