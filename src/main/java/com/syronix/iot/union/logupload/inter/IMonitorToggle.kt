/*
 * Single-method contract returning, via isOpen, whether the toggle is open.
 */
package com.syronix.iot.union.logupload.inter

interface IMonitorToggle {
    fun isOpen(): Boolean
}
