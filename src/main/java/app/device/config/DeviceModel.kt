/*
 * Subclass of Device301 whose init runs after the parent's, setting series "3" and mode "307".
 */
package app.device.config

import com.syronix.iot.union.config.device.Device301

class DeviceModel : Device301() {
    init {
        series = "3"
        mode = "307"
    }
}
