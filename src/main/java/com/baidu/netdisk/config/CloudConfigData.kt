/*
 * Holds the cloud settings decoded from the server's data block, currently only the nullable media
 * rate, and can be passed between components as a Parcelable.
 */
package com.baidu.netdisk.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 接口返回的json串应先加载为该数据，并将其作为个人配置保存
 *
 */
class CloudConfigData(
        /**
         * 媒体率
         */
        @SerializedName("media_rate")
        val mediaRate: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag records whether a rate follows: 5 is written as 1 then 5, and null as
        // a single 0.
        if (mediaRate != null) {
            parcel.writeInt(1)
            parcel.writeInt(mediaRate)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudConfigData> = object : Parcelable.Creator<CloudConfigData> {
            override fun createFromParcel(parcel: Parcel): CloudConfigData {
                // Reads mirror writeToParcel: the flag first, then the value only when the flag is
                // non-zero.
                return CloudConfigData(if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<CloudConfigData?> = arrayOfNulls(size)
        }
    }
}
