/*
 * Holds the total and used storage figures parsed from a JSON response and carries them through a
 * Parcel as two longs.
 */
package com.baidu.netdisk.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class QuotaResult(
    @SerializedName("total")
    val total: Long,
    @SerializedName("used")
    val used: Long,
) : BaseResponse() {

    /**
     * Only total and used are written, in that order, and createFromParcel reads them back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(total)
        dest.writeLong(used)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuotaResult> = QuotaResultCreator()
    }

    class QuotaResultCreator : Parcelable.Creator<QuotaResult> {
        override fun createFromParcel(source: Parcel): QuotaResult {
            return QuotaResult(source.readLong(), source.readLong())
        }

        override fun newArray(size: Int): Array<QuotaResult?> {
            return arrayOfNulls(size)
        }
    }
}
