package com.syronix.iot.union.config.device

class Device706 : Device7xx() {
    init {
        mode = "706"
    }
}
