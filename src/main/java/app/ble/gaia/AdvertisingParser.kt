/*
 * Builds a scan result from a BLE advertisement. Device, name and service UUIDs are copied
 * directly, then the first manufacturer-specific data entry is read as a sequence of
 * length-prefixed fields. A field's position decides its meaning: protocol version, serial number,
 * bound flag, then MAC address, and any later fields are skipped. An exception while parsing is
 * printed, and the partly filled result is still returned.
 */
package app.ble.gaia

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.ScanSuccessResult

object AdvertisingParser {

    @JvmField
    val tag: String = AdvertisingParser::class.java.simpleName

    fun parse(device: BluetoothDevice, scanRecord: ScanRecord): ScanSuccessResult {
        val result = ScanSuccessResult()
        result.device = device
        result.deviceName = scanRecord.deviceName
        result.serviceUuids = scanRecord.serviceUuids
        val sparseArray = scanRecord.manufacturerSpecificData
        // Without manufacturer data, only the device, name and UUIDs are set.
        if (sparseArray == null || sparseArray.size() == 0) {
            BleLog.b(tag, "parseAdvertisingData, manufacturerSpecificData is null")
            return result
        }
        try {
            // length-prefixed fields in fixed order; a zero length ends the data
            val data = sparseArray.valueAt(0)
            var index = 0
            var filedIndex = 0
            while (index < data.size) {
                // The length is a signed Byte, so a length byte of 0x80 or above becomes negative
                // and the array allocation throws, which ends the parse with the fields read so
                // far kept.
                var dataLength = data[index++]
                if (dataLength.toInt() == 0) {
                    break
                }
                when (filedIndex) {
                    0 -> {
                        val dt = ByteArray(dataLength.toInt())
                        System.arraycopy(data, index, dt, 0, dataLength.toInt())
                        result.protocolVersion = ByteUtils.bytesToInt(dt, true)
                    }
                    1 -> {
                        val realLength = 12
                        // this field is always taken as 12 bytes, whatever its length byte says
                        dataLength = realLength.toByte()
                        val dt = ByteArray(realLength)
                        System.arraycopy(data, index, dt, 0, realLength)
                        result.sn = ByteUtils.formatAddress(dt)
                    }
                    2 -> {
                        val dt = ByteArray(dataLength.toInt())
                        System.arraycopy(data, index, dt, 0, dataLength.toInt())
                        result.isBind = ByteUtils.bytesToInt(dt, true) == 1
                    }
                    3 -> {
                        val dt = ByteArray(dataLength.toInt())
                        System.arraycopy(data, index, dt, 0, dataLength.toInt())
                        result.macAddress = dt.toNoHex()
                    }
                    else -> { }
                }
                filedIndex++
                index += dataLength.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
