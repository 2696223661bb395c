/*
 * Open base class over Device301 with mode "3xx", which subclasses such as DeviceType352 overwrite
 * in their own init.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device301

open class DeviceTypeBase3xx : Device301() {
    init {
        mode = "3xx"
    }
}
