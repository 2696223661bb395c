/*
 * Holds user profile fields parsed from JSON and moves them through a Parcel. Each nullable number
 * is written as a 1 or 0 flag, followed by the value only when the flag is 1.
 */
package com.baidu.netdisk.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class UserInfoResponse(
    @SerializedName("baidu_name")
    val baiduName: String?,

    @SerializedName("netdisk_name")
    val netdiskName: String?,

    @SerializedName("avatar_url")
    val avatarUrl: String?,

    @SerializedName("vip_type")
    val vipType: Int?,

    @SerializedName("uk")
    val uk: Long?
) : BaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baiduName)
        dest.writeString(netdiskName)
        dest.writeString(avatarUrl)
        // For example, a vipType of 2 writes 1 then 2, while a null vipType writes only 0, so the
        // reader knows to skip the value.
        if (vipType != null) {
            dest.writeInt(1)
            dest.writeInt(vipType)
        } else {
            dest.writeInt(0)
        }
        if (uk != null) {
            dest.writeInt(1)
            dest.writeLong(uk)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = UserInfoResponseCreator()
    }

    class UserInfoResponseCreator : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(source: Parcel): UserInfoResponse {
            // Kotlin evaluates these arguments left to right, so the reads happen in write order.
            // Each readInt consumes a presence flag before its value, and reordering would
            // misalign every later read.
            return UserInfoResponse(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readLong() else null,
            )
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
