/*
 * Open subclass of Device801 that sets series "8" and mode "805", and its subclasses may override
 * both.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device801

open class DeviceType805 : Device801() {
    init {
        series = "8"
        mode = "805"
    }
}
