package app.device.config

import com.syronix.iot.union.config.device.Device301

/**
 * Keeps Device301 behaviour but sets its own deviceProduct and appId.
 */
class Device320 : Device301() {
    init {
        deviceProduct = "3"
        appId = "320"
    }
}
