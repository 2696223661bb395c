package com.syronix.iot.union.config.device

class Device707 : Device7xx() {
    init {
        mode = "707"
    }
}
