/*
 * Carries the errno and show_msg fields shared by API responses, which Gson fills through their
 * serialized names, and writes them to a Parcel as an int then a string.
 */
package com.baidu.netdisk.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponse : Parcelable {

    @SerializedName("errno")
    var errno = 0

    @SerializedName("show_msg")
    var alertmsg:String? = null

    @JvmOverloads
    constructor(errno: Int = 0, alertmsg: String? = null) {
        this.errno = errno
        this.alertmsg = alertmsg
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.errno)
        dest.writeString(this.alertmsg)
    }

    /**
     * Reads errno then alertmsg to match writeToParcel, and always builds a plain BaseResponse, so
     * a subclass needs its own creator to come back as itself.
     */
    companion object CREATOR : Parcelable.Creator<BaseResponse> {
        override fun createFromParcel(parcel: Parcel): BaseResponse {
            var errno = parcel.readInt();
            var alertmsg = parcel.readString();
            return BaseResponse(errno, alertmsg)
        }

        override fun newArray(size: Int): Array<BaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
