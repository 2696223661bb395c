package com.syronix.iot.union.config.device

class Device703 : Device7xx() {
    init {
        mode = "703"
    }
}
