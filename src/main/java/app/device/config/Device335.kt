/*
 * Sets mode 335 and enables supportLocation on top of Device333's defaults.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device333

open class Device335: Device333() {
    init {
        mode = "335"
        supportLocation = true
    }
}
