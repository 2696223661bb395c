/*
 * Reuses Device201's setup, switching discovery to QR scanning, disabling main-page BLE connect,
 * and reporting mode 202.
 */
package com.syronix.iot.union.config.device

class Device202 : Device201() {
    init {
        findExecute = { device, fragment ->
            fragment.startQrScan(device)
        }
        bleConnectDeviceFromMainPage = { scanItem, fragment ->
        }
        series = "2"
        mode = "202"
    }
}
