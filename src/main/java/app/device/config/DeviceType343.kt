/*
 * Open subclass of Device333 that sets mode "343" and supportAnswerCtl false, and its subclasses
 * may override both in their own init.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device333

open class DeviceType343 : Device333() {
    init {
        mode = "343"
        supportAnswerCtl = false
    }
}
