/*
 * A scan result row that pairs a scan hit with optional device info and is Parcelable, so it can
 * be passed in navigation arguments. Its identity rests on the serial number alone: equals and
 * hashCode both use the hash of scanResult.sn. The CREATOR reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.os.Parcel
import android.os.Parcelable
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel

data class BleScanItem(val scanResult: ScanSuccessResult, val deviceInfo: AddDeviceModel?) : BleItem, Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BleScanItem> = object : Parcelable.Creator<BleScanItem> {
            // Reads the scan result as a Parcelable, then the device info as a Serializable,
            // matching the order in writeToParcel; a null scan result throws here.
            override fun createFromParcel(parcel: Parcel): BleScanItem = BleScanItem(
                parcel.readParcelable(BleScanItem::class.java.classLoader)!!,
                parcel.readSerializable() as AddDeviceModel?
            )

            override fun newArray(size: Int): Array<BleScanItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Only hash codes are compared, so two items with the same sn are equal whatever their
     * deviceInfo.
     */
    override fun equals(other: Any?): Boolean = other != null && hashCode() == other.hashCode()

    override fun hashCode(): Int = scanResult.sn.hashCode()

    override fun toString(): String = StringBuffer().also {
        it.append(BleScanItem::class.java.simpleName + "(type=${getType()})")
        it.append(",sn:${scanResult.sn}")
    }.toString()

    override fun describeContents(): Int = 0

    override fun getType(): Int = BleItem.TYPE_SCAN_RESULT

    /**
     * The write order here must stay in step with createFromParcel above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(scanResult, flags)
        parcel.writeSerializable(deviceInfo)
    }

}
