/*
 * Receives the Wi-Fi entry a user tapped in the list.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import app.ble.gaia.DeviceMessage.WifiScanInfo

interface WifiListener {
    fun connect2Wifi(m: WifiScanInfo)
}
