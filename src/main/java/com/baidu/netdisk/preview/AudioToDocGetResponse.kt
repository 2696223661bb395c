/*
 * Wraps a fetched AudioToDocGetData in a BaseResponse so that it also carries the server error
 * fields, and makes the wrapper Parcelable. Its parcel form is a null flag with the nested data
 * first, then the base fields. createFromParcel reads them back in that order: it rebuilds data
 * through AudioToDocGetData.CREATOR and then assigns errno and alertmsg on the new instance.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class AudioToDocGetResponse(@SerializedName("data") val data: AudioToDocGetData?) : BaseResponse(), Parcelable {

    /**
     * Flag 1 precedes the nested data and flag 0 marks null; BaseResponse's errno and alertmsg
     * follow, so an instance read back from a parcel keeps its error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioToDocGetResponse> = object : Parcelable.Creator<AudioToDocGetResponse> {
            override fun newArray(size: Int): Array<AudioToDocGetResponse?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): AudioToDocGetResponse {
                return AudioToDocGetResponse(if (parcel.readInt() == 0) {
                    null
                } else {
                    AudioToDocGetData.CREATOR.createFromParcel(parcel)
                }).apply {
                    // The base fields are set after construction through apply, since the
                    // constructor takes only data.
                    errno = parcel.readInt()
                    alertmsg = parcel.readString()
                }
            }
        }
    }
}
