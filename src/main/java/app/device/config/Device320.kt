package app.device.config

import com.syronix.iot.union.config.device.Device301

/**
 * Keeps Device301 behaviour but sets its own series and mode.
 */
class Device320 : Device301() {
    init {
        series = "3"
        mode = "320"
    }
}
