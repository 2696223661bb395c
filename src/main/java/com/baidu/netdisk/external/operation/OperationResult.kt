/*
 * Holds an asynchronous task id and an optional list of per-file results, read from the JSON keys
 * taskid and info. It crosses a Parcel as the id, then a count, then each file entry in turn, and
 * the creator reads them back in that same order.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OperationResult(

    /**
     * 异步任务id
     */
    @SerializedName("taskid")
    val taskID: Long,

    /**
     * 文件信息列表
     */
    @SerializedName("info")
    val info: List<OperationResultFile>?

) : Parcelable {

    class OperationResultCreator : Parcelable.Creator<OperationResult> {
        override fun createFromParcel(parcel: Parcel): OperationResult {
            val taskID = parcel.readLong()
            val size = parcel.readInt()

            val list = ArrayList<OperationResultFile>(size)
            // Runs exactly size times (the index is unused), each pass reading the next file
            // entry; a zero count gives an empty list.
            for (index in size downTo 1) {
                list.add(OperationResultFile.CREATOR.createFromParcel(parcel))
            }

            // Because a null info is written with a count of zero, it comes back here as an empty
            // list, not null.
            return OperationResult(taskID, list)
        }

        override fun newArray(size: Int): Array<OperationResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OperationResultCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(taskID)
        // A null info is written as an empty list; the count goes first so the reader knows how many entries
        // follow.
        dest.writeInt(info?.size ?: 0)

        info?.forEach {
            it.writeToParcel(dest, 0)
        }
    }

}
