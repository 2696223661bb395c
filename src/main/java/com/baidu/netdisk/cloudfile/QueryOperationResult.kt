/*
 * Carries the same progress fields as QueryOperationResponse but without the BaseResponse parent.
 * It is the type delivered to the queryOperation callback. Its parcel layout matches that class
 * field for field: taskErrno, taskError, status, progress, the optional list, then total, in that
 * order on both the read and write sides.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 查询操作进度应答
 */
@Keep
data class QueryOperationResult(
        @SerializedName("task_errno")
        val taskErrno: Int = 0,
        @SerializedName("task_error")
        val taskError: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("progress")
        val progress: Int = 0,
        @SerializedName("list")
        val list: List<OperationFileInfo>?,
        @SerializedName("total")
        val total: Int = 0
) : Parcelable {
    // The list is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() != 0) List(parcel.readInt()) { OperationFileInfo.CREATOR.createFromParcel(parcel) } else null,
            parcel.readInt()) {
    }

    /**
     * Each entry writes its own from and to strings with flags 0. An empty but non-null list
     * writes 1 and then 0, which reads back as an empty list rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskErrno)
        parcel.writeString(taskError)
        parcel.writeString(status)
        parcel.writeInt(progress)
        val list = this.list
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (info in list) {
                info.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(total)
    }

    /**
     * Returns 0 because none of the parcelled fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryOperationResult> {
        override fun createFromParcel(parcel: Parcel): QueryOperationResult {
            return QueryOperationResult(parcel)
        }

        override fun newArray(size: Int): Array<QueryOperationResult?> {
            return arrayOfNulls(size)
        }
    }
}
