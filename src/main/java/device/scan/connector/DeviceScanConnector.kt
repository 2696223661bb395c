/*
 * Marks a scan result as the target when its sn equals the given Device's sn; all other scanning
 * behaviour comes from AbstractScanConnector.
 */
package device.scan.connector

import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.autoScan.connector.AbstractScanConnector

class DeviceScanConnector(val device: Device,bleRepository: BleRepository)  : AbstractScanConnector(bleRepository) {

    override fun isTargetDevice(scanResult: ScanSuccessResult): Boolean {
        return scanResult.sn == device.sn
    }
}
