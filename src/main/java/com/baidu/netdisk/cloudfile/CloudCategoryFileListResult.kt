/*
 * Bundles a category file list request with the data returned for it, so both can travel as one
 * Parcelable. Either half may be null.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CloudCategoryFileListResult (
    val request: CategoryFileListRequest?,
    val data: CloudCategoryFileData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each half is written as an int presence marker, followed by the object's own parcel data
     * only when the marker is 1. The request goes first, then data, and createFromParcel reads
     * them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (request != null) {
            dest.writeInt(1)
            request.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CloudCategoryFileListResult> {
        override fun createFromParcel(parcel: Parcel): CloudCategoryFileListResult {
            return CloudCategoryFileListResult(
                if (parcel.readInt() != 0) CategoryFileListRequest.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CloudCategoryFileData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CloudCategoryFileListResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudCategoryFileListResult> = Creator()
    }
}
