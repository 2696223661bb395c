/*
 * A Parcelable bind-account response whose only parceled content is the AccountTokenInfo under
 * "data". writeToParcel and CREATOR both hand off to AccountTokenInfo, so fields inherited from
 * BaseResponse are not carried through a parcel.
 */
package com.baidu.netdisk.account

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class BindAccountResponse(
    @SerializedName("data")
    val data: AccountTokenInfo
) : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BindAccountResponse> {
            override fun createFromParcel(parcel: Parcel): BindAccountResponse {
                // Mirrors writeToParcel, which writes only data. The !! throws if
                // AccountTokenInfo's creator returns null.
                return BindAccountResponse(AccountTokenInfo.CREATOR.createFromParcel(parcel)!!)
            }

            override fun newArray(size: Int): Array<BindAccountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
