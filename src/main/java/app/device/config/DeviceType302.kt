/*
 * Subclass of Device301 whose init runs after the parent's, setting series "3" and mode "302".
 */
package app.device.config

import com.syronix.iot.union.config.device.Device301

class DeviceType302 : Device301() {
    init {
        series = "3"
        mode = "302"
    }
}
