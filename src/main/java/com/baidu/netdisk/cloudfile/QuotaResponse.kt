/*
 * Wraps an optional quota object from the JSON key "data". It is parcelled behind a presence flag
 * so that a null value comes back as null.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.model.QuotaInfo
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 云盘容量信息响应
 */
@Keep
class QuotaResponse(
	@SerializedName("data") var data: QuotaInfo?
) : BaseResponse(), Parcelable {

	// The data is preceded by a presence flag (1 = present, 0 = null)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) QuotaInfo.CREATOR.createFromParcel(parcel) as QuotaInfo else null) {
	}

	/**
	 * Because data is a var, it is copied into a local first. That way the null check and the
	 * write use the same value even if the property is reassigned in between.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val data = this.data
		if (data != null) {
			parcel.writeInt(1)
			data.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	companion object CREATOR : Parcelable.Creator<QuotaResponse> {
		override fun createFromParcel(parcel: Parcel): QuotaResponse {
			return QuotaResponse(parcel)
		}

		override fun newArray(size: Int): Array<QuotaResponse?> {
			return arrayOfNulls(size)
		}
	}

}
