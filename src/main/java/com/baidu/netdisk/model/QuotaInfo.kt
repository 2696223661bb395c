/*
 * Holds two long counters, quota and used, read from JSON keys of the same names and passed
 * between components as a Parcelable.
 */
package com.baidu.netdisk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QuotaInfo(
    @SerializedName("quota") var quota: Long = -1,
    @SerializedName("used") var used: Long = -1
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes quota and then used as raw longs, so a -1 default comes back unchanged.
     * createFromParcel must read the two values in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(quota)
        dest.writeLong(used)
    }

    class QuotaInfoCreator : Parcelable.Creator<QuotaInfo> {
        override fun createFromParcel(source: Parcel): QuotaInfo? {
            val quota = source.readLong()
            val used = source.readLong()
            return QuotaInfo(quota, used)
        }

        override fun newArray(size: Int): kotlin.Array<QuotaInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = QuotaInfoCreator()
    }
}
