/*
 * Configures the 327 model as a Device326 subclass, setting the series, VIP tab flag and blank row
 * display again after Device326's init has run.
 */
package com.syronix.iot.union.config.device

import app.util2.hide

class Device327 : Device326() {
    init {
        series = "3"
        mode = "327"
        showVipTab = false
        deviceStateDisplay = { device, holder ->
            holder.deviceIcon.hide()
            holder.deviceName.text = ""
        }
    }
}
