package app.device.config

import com.syronix.iot.union.config.device.Device308

/**
 * Keeps all Device308 behaviour and differs only in mode "313".
 */
class Device313 : Device308() {
    init {
        mode = "313"
    }
}
