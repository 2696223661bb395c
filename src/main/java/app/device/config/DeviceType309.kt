/*
 * Subclass of Device308 that changes only mode, to "309", and keeps whatever series Device308
 * sets.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device308

class DeviceType309 : Device308() {
    init {
        mode = "309"
    }
}
