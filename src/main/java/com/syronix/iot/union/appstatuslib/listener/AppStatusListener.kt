/*
 * Callbacks a client implements to receive battery, connectivity, screen, Bluetooth, Wi-Fi, GPS
 * and app-thread status changes, each through its own method.
 */
package com.syronix.iot.union.appstatuslib.listener

import app.platform.lib.common.status.model.AppThreadInfo
import app.platform.lib.common.status.model.BatteryStatus

interface AppStatusListener {

    fun batteryStatusChange(batteryInfo: BatteryStatus)
    fun networkStatusChange(isConnect: Boolean)
    fun screenStatusChange(isScreenOn: Boolean)
    fun screenUserPresent()
    fun bluetoothStatusChange(isBluetoothOn: Boolean)
    fun wifiStatusChange(isWifiOn: Boolean)
    fun gpsStatusChange(isGpsOn: Boolean)
    fun appThreadStatusChange(threadInfo: AppThreadInfo)

}
