/*
 * Picks out one known device from BLE scan results: a result matches only when its sn equals
 * device.sn. All other scan handling comes from AbstractScanConnector.
 */
package app.ble.scan.connector

import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.autoScan.connector.AbstractScanConnector

class DeviceSnScanConnector(val device: Device, bleRepository: BleRepository) :
    AbstractScanConnector(bleRepository) {

    override fun isTargetDevice(scanResult: ScanSuccessResult): Boolean {
        return scanResult.sn == device.sn
    }

}
