/*
 * Overrides only mode to 339; series and every other flag keep Device333's values.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device333

open class Device339: Device333() {
    init {
        mode = "339"
    }
}
