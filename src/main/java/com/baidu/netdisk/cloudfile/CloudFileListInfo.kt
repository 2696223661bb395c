/*
 * Pairs a file list request with the cloud file response it produced, so the two can be passed
 * together as a Parcelable. Either side may be absent.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CloudFileListInfo (
    val fileListRequest: FileListRequest?,
    val sdkCloudFileResponse: SdkCloudFileResponse?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A 1 marker plus the nested object's data, or a lone 0 for null, is written for
     * fileListRequest first and then sdkCloudFileResponse. The Creator relies on exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (fileListRequest != null) {
            dest.writeInt(1)
            fileListRequest.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (sdkCloudFileResponse != null) {
            dest.writeInt(1)
            sdkCloudFileResponse.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CloudFileListInfo> {
        override fun createFromParcel(parcel: Parcel): CloudFileListInfo {
            return CloudFileListInfo(
                if (parcel.readInt() != 0) FileListRequest.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SdkCloudFileResponse.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CloudFileListInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudFileListInfo> = Creator()
    }
}
