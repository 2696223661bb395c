/*
 * Parsed reply of the ability-list request. Its optional data block carries the cloud settings and
 * can be sent between components as a Parcelable.
 */
package com.baidu.netdisk.config

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class CloudConfigResponse(
    /**
     * 数据块
     *
     * 作为Parcelable传输
     */
    @SerializedName("data")
    val rawConfig: CloudConfigData?
) : BaseResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a presence flag, then the data block's own layout, so a block with rate 3 becomes
        // 1, 1, 3.
        parcel.writeInt(if (rawConfig == null) 0 else 1)
        rawConfig?.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudConfigResponse> = object : Parcelable.Creator<CloudConfigResponse> {
            override fun createFromParcel(parcel: Parcel): CloudConfigResponse {
                // The nested creator reads its own flag and value after this outer flag.
                return CloudConfigResponse(if (parcel.readInt() == 0) null else CloudConfigData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CloudConfigResponse?> = arrayOfNulls(size)
        }
    }
}
