package com.syronix.iot.union.config.device

open class Device702 : Device701() {
    init {
        mode = "702"
    }
}
