/*
 * Sets series 3 and mode 329 and turns showVipTab off; open so subclasses inherit that.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device301

open class Device329: Device301() {
    init {
        showVipTab = false
        series = "3"
        mode = "329"
    }
}
