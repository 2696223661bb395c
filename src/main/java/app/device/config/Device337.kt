/*
 * Sets mode 337 and disables supportAnswerCtl on top of Device333's defaults.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device333

open class Device337: Device333() {
    init {
        mode = "337"
        supportAnswerCtl = false
    }
}
