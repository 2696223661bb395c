/*
 * Configures model 321 by overriding inherited series and mode after Device301 initializes.
 */
package app.device.config

import com.syronix.iot.union.config.device.Device301

class Device321: Device301() {
    init {
        series = "3"
        mode = "321"
    }
}
