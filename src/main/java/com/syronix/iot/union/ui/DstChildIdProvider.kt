/*
 * Supplies the current child id from DeviceLookup each time it is invoked.
 */
package com.syronix.iot.union.ui

import app.device.config.DeviceLookup

/**
 * dstChildId 的取值来源。
 */
object DstChildIdProvider : () -> Long {
    override fun invoke(): Long {
        return DeviceLookup.instance.getCurrentChildId()
    }
}
