package com.syronix.iot.union.config.device

class Device705 : Device7xx() {
    init {
        mode = "705"
    }
}
