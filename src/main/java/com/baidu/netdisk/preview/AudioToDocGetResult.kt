/*
 * Pairs the AudioToDocRequest that was sent with the AudioToDocGetData received for it, so that
 * both travel together. It is Parcelable by writing the request first and then the data, which may
 * be null.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AudioToDocGetResult(val request: AudioToDocRequest, val data: AudioToDocGetData?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The request is non-null, so it is written with no presence flag, and the reader calls
        // AudioToDocRequest.CREATOR directly before it reads the data flag.
        request.writeToParcel(parcel, 0)
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioToDocGetResult> = object : Parcelable.Creator<AudioToDocGetResult> {
            override fun newArray(size: Int): Array<AudioToDocGetResult?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): AudioToDocGetResult {
                return AudioToDocGetResult(AudioToDocRequest.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) {
                    null
                } else {
                    AudioToDocGetData.CREATOR.createFromParcel(parcel)
                })
            }
        }
    }
}
