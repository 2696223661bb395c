package com.syronix.iot.union.config.device

class Device202 : Device201() {
    /**
     * Runs after Device201's setup, so selection becomes a QR scan and the mode becomes "202".
     */
    init {
        setDeviceSelectAction { device, fragment ->
            fragment.startQrScan(device)
        }
        setBleConnectDevice { scanItem, fragment ->
        }
        setSeries("2")
        setMode("202")
    }
}
