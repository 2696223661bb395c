/*
 * Carries a device id and a directory path as a BaseRequest that can be parceled.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest

@Keep
data class CreateDirRequest(
    val deviceId: String?,
    val path: String?,
) : BaseRequest() {

    /**
     * Only these two strings are written, deviceId and then path. The Creator reads them back in
     * the same order, and either may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(path)
    }

    class Creator : Parcelable.Creator<CreateDirRequest> {
        override fun createFromParcel(parcel: Parcel): CreateDirRequest {
            val deviceId = parcel.readString()
            val path = parcel.readString()
            return CreateDirRequest(deviceId, path)
        }

        override fun newArray(size: Int): Array<CreateDirRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateDirRequest> = Creator()
    }
}
