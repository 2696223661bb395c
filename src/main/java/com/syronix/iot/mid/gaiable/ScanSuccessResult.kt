/*
 * Successful advertisement scan result holding the device, its name, service UUIDs, protocol
 * version, serial number, bind flag and MAC address, all nullable and mutable. writeToParcel and
 * createFromParcel must keep the same field order. Each nullable list, Int or Boolean is prefixed
 * by a 0/1 presence flag, while strings and the device use the parcel's own null handling.
 * Equality and hashing look only at sn, so results with the same serial compare equal whatever
 * their other fields hold.
 */
package com.syronix.iot.mid.gaiable

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

class ScanSuccessResult(
    var device: BluetoothDevice? = null,
    var deviceName: String? = null,
    var serviceUuids: List<ParcelUuid>? = null,
    var protocolVersion: Int? = null,
    var sn :String? = null,
    var isBind :Boolean? = null,
    theMacAddress :String? = null
) : AdvertiseScanResult() {

    var macAddress :String? = theMacAddress

    companion object CREATOR : Parcelable.Creator<ScanSuccessResult> {
        override fun createFromParcel(parcel: Parcel): ScanSuccessResult {
            // each nullable value is preceded by a presence flag
            return ScanSuccessResult(
                parcel.readParcelable(ScanSuccessResult::class.java.classLoader),
                parcel.readString(),
                parcel.readInt().takeIf { it!=0 }?.let {
                    // The element count follows the presence flag, and each UUID is then read one
                    // by one.
                    val size = parcel.readInt()
                    val list = ArrayList<ParcelUuid?>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readParcelable<ParcelUuid>(ScanSuccessResult::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    (list as List<ParcelUuid>)
                },
                parcel.readInt().takeIf { it!=0 }?.let {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readInt().takeIf { it!=0 }?.let {
                    // Decodes the bind value: flag 1 then 1 gives true, flag 1 then 0 gives false,
                    // and flag 0 gives null.
                    parcel.readInt()!=0
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScanSuccessResult?> {
            return arrayOfNulls(size)
        }
    }

    fun getKeyInfo() :String {
        // Returns the first three characters of sn, e.g. "ABC123" gives "ABC"; a null sn or one
        // shorter than three characters gives an empty string.
        if(sn != null && sn!!.length >=3){
            return sn!!.substring(0, 3)
        }
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ScanSuccessResult) return false
        // Only hash codes are compared, so two results are equal whenever their sn hashes match,
        // including when both sn values are null.
        if (other.hashCode() != this.hashCode()) return false
        return true
    }

    override fun hashCode(): Int {
        // A null sn hashes to 0 through Kotlin's nullable hashCode extension.
        return sn.hashCode()
    }

    override fun toString(): String {
        return "ScanSuccessResult(deviceName:$deviceName, serviceUuids:${this.serviceUuids?.filter { it.uuid!=null }}, protocolVersion:$protocolVersion, sn:$sn, isBind:$isBind, macAddress:$macAddress)," +
                "address:${device?.address}"+
                ",keyInfo:${getKeyInfo()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(device, flags)
        parcel.writeString(deviceName)
        with(serviceUuids){
            if(this == null) {
                parcel.writeInt(0)
            }else {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                for(it in this){
                    parcel.writeParcelable(it ,flags)
                }
            }
        }

        with(protocolVersion){
            if(this == null) {
                parcel.writeInt(0)
            }else {
                parcel.writeInt(1)
                parcel.writeInt(protocolVersion!!)
            }
        }
        parcel.writeString(sn)

        with(isBind){
            if(this == null) {
                parcel.writeInt(0)
            }else {
                parcel.writeInt(1)
                // After presence flag 1, true is written as 1 and false as 0.
                parcel.writeInt(if(isBind==true) 1 else 0)
            }
        }
        parcel.writeString(macAddress)
    }

    override fun describeContents(): Int {
        return 0
    }
}
