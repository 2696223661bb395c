/*
 * Describes a file operation task's progress as parsed from JSON: error number and text, status,
 * progress, the per-file from/to entries and a total. writeToParcel and the parcel constructor
 * share one layout: taskErrno, taskError, status, progress, the list block, then total.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 查询操作进度响应
 */
@Keep
data class QueryOperationResponse(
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
) : BaseResponse(), Parcelable {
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
	 * The list block writes a flag, and writes the size and items only when the list is present.
	 * For example, two entries give 1, then 2, then both items' strings. A null list gives just 0,
	 * and total follows straight after.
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

	companion object CREATOR : Parcelable.Creator<QueryOperationResponse> {
		override fun createFromParcel(parcel: Parcel): QueryOperationResponse {
			return QueryOperationResponse(parcel)
		}

		override fun newArray(size: Int): Array<QueryOperationResponse?> {
			return arrayOfNulls(size)
		}
	}
}
