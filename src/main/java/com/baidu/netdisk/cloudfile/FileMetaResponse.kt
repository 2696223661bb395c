/*
 * Carries the file metadata entries parsed from the JSON key "list" and makes them Parcelable so
 * they can be passed on. The parcel constructor and writeToParcel have to agree on the order: the
 * count comes first, then each entry.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class FileMetaResponse(
	@SerializedName("list") val list: List<FileMetaInfo>
) : BaseResponse(), Parcelable {
	// Parcel layout: item count followed by each item's own parcel data
	constructor(parcel: Parcel) : this(
		List(parcel.readInt()) { FileMetaInfo.CREATOR.createFromParcel(parcel) as FileMetaInfo })

	/**
	 * The size is written first so the constructor knows how many entries to read back. An empty
	 * list writes only 0, and nothing follows it.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(list.size)
		for (info in list) {
			info.writeToParcel(parcel, 0)
		}
	}

	companion object CREATOR : Parcelable.Creator<FileMetaResponse> {
		override fun createFromParcel(parcel: Parcel): FileMetaResponse {
			return FileMetaResponse(parcel)
		}

		override fun newArray(size: Int): Array<FileMetaResponse?> {
			return arrayOfNulls(size)
		}
	}

}
