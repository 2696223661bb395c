/*
 * A callback that reports the position of the tab that was checked.
 */
package com.syronix.iot.union.ui.machine.interface_

interface OnTabCheckListener {
    fun onCheckTab(pos: Int)
}
