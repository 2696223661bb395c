/*
 * Turns one BLE scan hit into a ScanSuccessResult. Device, name and service UUIDs are copied
 * straight from the ScanRecord. The first manufacturer-specific data block is then walked as
 * length-prefixed fields, and each field's meaning depends on its position.
 */
package app.bytes

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import app.log.init.Logger

/**
 * 广播数据解析器
 */
object AdvertisingParser {
    private val TAG: String = AdvertisingParser::class.java.simpleName

    /**
     * 解析广告数据
     */
    fun parseAdvertisingData(device: BluetoothDevice, scanRecord: ScanRecord): ScanSuccessResult {
        val scanSuccessResult = ScanSuccessResult()
        scanSuccessResult.setDevice(device)
        scanSuccessResult.setDeviceName(scanRecord.deviceName)
        scanSuccessResult.setServiceUuids(scanRecord.serviceUuids)
        // Only the first entry (valueAt(0)) is read, and its manufacturer ID key is ignored. With
        // no entry, the result carries just the device, name and UUIDs.
        val sparseArray = scanRecord.manufacturerSpecificData
        if (null == sparseArray || sparseArray.size() == 0) {
            Logger.warn(TAG, "parseAdvertisingData, manufacturerSpecificData is null")
            return scanSuccessResult
        }
        try {
            val mData: ByteArray = sparseArray.valueAt(0)
            var offset = 0
            var mIndex = 0
            // 每个字段由1字节长度加数据组成，长度为0时结束
            while (offset < mData.size) {
                var length = mData[offset++]
                if (length.toInt() == 0) {
                    break
                }
                // mIndex counts fields, not bytes. Field 0 is the vendor type, 1 the RTC, 2 the
                // encryption flag and 3 the vendor ID. Any later fields are skipped, but offset
                // still moves past them.
                when (mIndex) {
                    0 -> {
                        //商家类型
                        val vendorType = ByteArray(length.toInt())
                        System.arraycopy(mData, offset, vendorType, 0, length.toInt())
                        scanSuccessResult.setVendorType(ByteUtils.bytesToInt(vendorType, true))
                    }

                    1 -> {
                        //获取时间戳/RTC，固定12字节
                        length = 12
                        // The RTC field ignores its own length byte and always consumes 12 bytes.
                        // For example, data [1, 0x05, 12, ...] reads the vendor type from byte 1
                        // and the next length byte at offset 2. The RTC then takes bytes 3..14,
                        // and the following length byte is at offset 15.
                        val rtctime = ByteArray(12)
                        System.arraycopy(mData, offset, rtctime, 0, 12)
                        // 将BCD码数组转换为时间字符串
                        val rtc = ByteUtils.bcd2Time(rtctime)
                        scanSuccessResult.setRtcTime(rtc)
                    }

                    2 -> {
                        //密码标识
                        val base = ByteArray(length.toInt())
                        System.arraycopy(mData, offset, base, 0, length.toInt())
                        val key = ByteUtils.bytesToInt(base, true)
                        // Encrypted is set only when the field's integer value is exactly 1.
                        scanSuccessResult.setEncrypted(key == 1)
                    }

                    3 -> {
                        //商家ID
                        val vendorId = ByteArray(length.toInt())
                        System.arraycopy(mData, offset, vendorId, 0, length.toInt())
                        scanSuccessResult.setVendorId(bytesToHexString(vendorId))
                    }
                }
                mIndex++
                offset += length
            }
        } catch (e: Exception) {
            // A field that runs past the array end makes arraycopy throw. The exception is
            // printed, and the result returns with whatever fields were set before it.
            e.printStackTrace()
        }
        return scanSuccessResult
    }
}
