/*
 * Pairs an error code with an optional message and can travel in a Parcel. The companion is named
 * CREATOR so Android can find it to rebuild instances.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ErrorInfo(
    val errorCode: Int,
    val errorMsg: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel, which reads the int before the string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMsg)
    }

    companion object CREATOR : Parcelable.Creator<ErrorInfo> {
        override fun createFromParcel(parcel: Parcel): ErrorInfo {
            return ErrorInfo(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ErrorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
