/*
 * Pairs a metadata request with the metadata returned for it. Both are parcelled in a fixed order,
 * request then data, and each is written and read by its own type's parcel code.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 云盘文件Meta信息
 */
@Keep
data class FileMetaResult(
        val request: FileMetaRequest,
        val data: FileMetaData
) : Parcelable {
    constructor(parcel: Parcel) : this(
            FileMetaRequest.CREATOR.createFromParcel(parcel) as FileMetaRequest,
            FileMetaData.CREATOR.createFromParcel(parcel) as FileMetaData) {
    }

    /**
     * The order must match the parcel constructor, which reads request before data. If the order
     * were swapped, the bytes of one type would be decoded as the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        request.writeToParcel(parcel, 0)
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileMetaResult> {
        override fun createFromParcel(parcel: Parcel): FileMetaResult {
            return FileMetaResult(parcel)
        }

        override fun newArray(size: Int): Array<FileMetaResult?> {
            return arrayOfNulls(size)
        }
    }

}
