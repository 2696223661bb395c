/*
 * Scan failure result that carries an error code and whether to show it to the user, and is
 * parcelable so it can be passed through a Parcel.
 */
package com.syronix.iot.mid.gaiable

import android.os.Parcel
import android.os.Parcelable

data class ScanFailedResult(
    val code :Int,
    val showUser :Boolean
) : AdvertiseScanResult(), Parcelable {

    companion object CREATOR : Parcelable.Creator<ScanFailedResult> {
        override fun createFromParcel(parcel: Parcel): ScanFailedResult {
            return ScanFailedResult(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ScanFailedResult?> {
            return arrayOfNulls(size)
        }
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The flag is written after the code as 1 or 0; createFromParcel reads both in the same
        // order and treats any nonzero int as true.
        parcel.writeInt(if (showUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
