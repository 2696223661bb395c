/*
 * Subclass of Device101 that sets series "1" and mode "102", and turns showVipTab off.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device101

class DeviceType102 : Device101() {
    init {
        series = "1"
        mode = "102"
        showVipTab = false
    }
}
