/*
 * Parcelable request base that carries one flag, which Gson names is_check_network.
 */
package com.baidu.netdisk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseRequest(
    @SerializedName("is_check_network")
    val isCheckNetwork: Boolean = true
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as an int, 1 or 0, and createFromParcel maps any nonzero value
        // back to true.
        parcel.writeInt(if (isCheckNetwork) 1 else 0)
    }

    class ParcelableCreator: Parcelable.Creator<BaseRequest> {

        override fun createFromParcel(parcel: Parcel): BaseRequest  {
            // Always builds a plain BaseRequest, so a subclass's type and extra fields are lost
            // through this creator.
            return BaseRequest(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BaseRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRequest> = ParcelableCreator()
    }
}
