/*
 * Defines a Parcelable account record made of five nullable strings, which a nested creator
 * exposed as CREATOR rebuilds from a Parcel. writeToParcel and createFromParcel must handle the
 * fields in the same order, because a Parcel carries no field names.
 */
package com.baidu.netdisk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Account(
    val appId: String?,
    val thirdID: String?,
    val from: String? = "",
    val exclusivePathPrefix: String? = "", // 独享空间相关参数
    val currentDeviceId: String? = "" // 独享空间相关参数
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Null values survive the round trip unchanged, so the empty-string defaults never replace a
     * null that was written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(thirdID)
        dest.writeString(from)
        dest.writeString(exclusivePathPrefix)
        dest.writeString(currentDeviceId)
    }

    class AccountCreator : Parcelable.Creator<Account> {
        override fun createFromParcel(source: Parcel): Account? {
            val appId: String? = source.readString()
            val thirdID: String? = source.readString()
            val from: String? = source.readString()
            val exclusivePathPrefix: String? = source.readString()
            val currentDeviceId: String? = source.readString()
            return Account(appId, thirdID, from, exclusivePathPrefix, currentDeviceId)
        }

        override fun newArray(size: Int): kotlin.Array<Account?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AccountCreator()
    }
}
