/*
 * Holds three thumbnail URL strings mapped by Gson from url1, url2 and url3, and writes them to a
 * Parcel in that order; ThumbCreator reads three strings back in the same order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Thumb(@SerializedName("url1") val url1: String = "",
                 @SerializedName("url2") val url2: String = "",
                 @SerializedName("url3") val url3: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url1)
        parcel.writeString(url2)
        parcel.writeString(url3)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thumb> = ThumbCreator()
    }
}
