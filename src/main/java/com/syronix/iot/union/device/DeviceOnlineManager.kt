/*
 * Decides whether a device is online, using the Koin-injected BLE repository's connection state
 * for series "1" devices and the device's getOriginO result for all others.
 */
package com.syronix.iot.union.device

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.BleRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DeviceOnlineManager: KoinComponent {

    /**
     * Injected lazily, so Koin must have a BleRepository registered before the first series "1"
     * check.
     */
    val bleRepository: BleRepository by inject()

    /***
     * 判断设备是否在线（series 为 "1" 时以蓝牙连接状态为准）
     */
    fun isOnline(device: Device): Boolean {
        return if (device.series == "1") {
            bleRepository.isConnectedTo(device.sn ?: "")
        } else {
            device.getOriginO()
        }
    }
}
