/*
 * Subclass of Device501 that changes only mode, setting it to "503" after the parent's init.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device501

class DeviceType503 : Device501() {
    init {
        mode = "503"
    }
}
