/*
 * Subclass of Device601 that changes only mode, setting it to "602" after the parent's init.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device601

class DeviceType602 : Device601() {
    init {
        mode = "602"
    }
}
