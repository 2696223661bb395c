/*
 * Subclass of Device505 that changes only mode, setting it to "506" after the parent's init.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device505

class DeviceType506 : Device505() {
    init {
        mode = "506"
    }
}
