/*
 * Wraps the task id used to ask for an operation's progress and parcels it as one nullable string.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

/**
 * 查询操作进度请求
 */
@Keep
data class QueryOperationRequest(
	val taskid: String?
) : BaseRequest(), Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()) {
	}

	/**
	 * The task id is the only parcelled field, so the parcel constructor reads back exactly one
	 * string. A null id survives the round trip.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(taskid)
	}

	companion object CREATOR : Parcelable.Creator<QueryOperationRequest> {
		override fun createFromParcel(parcel: Parcel): QueryOperationRequest {
			return QueryOperationRequest(parcel)
		}

		override fun newArray(size: Int): Array<QueryOperationRequest?> {
			return arrayOfNulls(size)
		}
	}
}
