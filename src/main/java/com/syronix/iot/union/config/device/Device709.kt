package com.syronix.iot.union.config.device

class Device709 : Device7xx() {
    init {
        mode = "709"
    }
}
