package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * JSON "data" maps to data; errno and show_msg are inherited from BaseResponse.
 */
@Keep
class AudioToDocCreateResponse(
        @SerializedName("data")
        val data: AudioToDocCreateData?
) : BaseResponse(), Parcelable {
    /**
     * Reads a flag int, then the nested data only when the flag is non-zero, then errno and
     * alertmsg.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else AudioToDocCreateData.CREATOR.createFromParcel(parcel)) {
        errno = parcel.readInt()
        alertmsg = parcel.readString()
    }

    /**
     * The nested data goes inline right after its presence flag, and BaseResponse's errno and
     * alertmsg follow, so this order must match the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioToDocCreateResponse> {
        override fun createFromParcel(parcel: Parcel): AudioToDocCreateResponse {
            return AudioToDocCreateResponse(parcel)
        }

        override fun newArray(size: Int): Array<AudioToDocCreateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
