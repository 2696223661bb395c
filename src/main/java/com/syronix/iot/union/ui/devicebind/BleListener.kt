/*
 * Callback contract for BLE events, incoming device notifications and scan-state changes.
 */
package com.syronix.iot.union.ui.devicebind

import app.ble.gaia.BleEvent
import app.ble.gaia.DeviceMessage

interface BleListener {
    fun onBleEvent(event: BleEvent)

    /// 收到设备通知
    fun onBleMessage(message: DeviceMessage)

    fun onScanState(scanning: Boolean)
}
