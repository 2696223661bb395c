/*
 * Pairs an Account with its AccountTokenInfo and parcels them through each part's own writer and
 * creator, with the account strings first and the token strings after them.
 */
package com.baidu.netdisk.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThirdAccount(
    val account: Account,
    val tokenInfo: AccountTokenInfo
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        account.writeToParcel(dest, 0)
        tokenInfo.writeToParcel(dest, 0)
    }

    class ThirdAccountCreator : Parcelable.Creator<ThirdAccount> {
        override fun createFromParcel(source: Parcel): ThirdAccount? {
            val account: Account? = Account.CREATOR.createFromParcel(source)
            val tokenInfo: AccountTokenInfo? = AccountTokenInfo.CREATOR.createFromParcel(source)
            // The creators shown always return an object, so these non-null assertions hold
            // whenever the Parcel was written by writeToParcel above.
            return ThirdAccount(account!!, tokenInfo!!)
        }

        override fun newArray(size: Int): kotlin.Array<ThirdAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ThirdAccountCreator()
    }
}
