package com.syronix.iot.union.config.device

class Device704 : Device7xx() {
    init {
        mode = "704"
    }
}
