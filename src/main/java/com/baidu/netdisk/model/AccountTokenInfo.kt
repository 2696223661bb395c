/*
 * Carries a space token and a refresh token, which Gson maps from snake_case JSON keys, and passes
 * them between components as a Parcelable.
 */
package com.baidu.netdisk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AccountTokenInfo(
    @SerializedName("space_token") val spaceToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes spaceToken before refreshToken. ThirdAccount reads both parts of its record from one
     * Parcel and depends on this layout, so this order and the order in createFromParcel must
     * match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(spaceToken)
        dest.writeString(refreshToken)
    }

    class AccountTokenInfoCreator : Parcelable.Creator<AccountTokenInfo> {
        override fun createFromParcel(source: Parcel): AccountTokenInfo? {
            val spaceToken: String? = source.readString()
            val refreshToken: String? = source.readString()
            return AccountTokenInfo(spaceToken, refreshToken)
        }

        override fun newArray(size: Int): kotlin.Array<AccountTokenInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = AccountTokenInfoCreator()
    }
}
