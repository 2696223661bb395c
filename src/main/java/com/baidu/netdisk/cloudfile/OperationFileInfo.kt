/*
 * Holds the "from" and "to" values of a copy, move or rename result, read from JSON. Both are
 * parcelled as two strings.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 文件复制、移动、重命名操作的响应结构
 */
@Keep
data class OperationFileInfo(
        @SerializedName("from")
        var from: String?,
        @SerializedName("to")
        var to: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Both fields may be null, and Parcel strings carry null through, so a null value reads back
     * as null. From must be written before to, because the constructor reads them in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationFileInfo> {
        override fun createFromParcel(parcel: Parcel): OperationFileInfo {
            return OperationFileInfo(parcel)
        }

        override fun newArray(size: Int): Array<OperationFileInfo?> {
            return arrayOfNulls(size)
        }
    }

}
