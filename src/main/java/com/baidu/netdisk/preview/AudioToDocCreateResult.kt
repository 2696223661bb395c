/*
 * Pairs an AudioToDocRequest with optional create data and parcels them: the request first with no
 * flag, then a 0 or 1 flag and the data only when present.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AudioToDocCreateResult(
        val request: AudioToDocRequest,
        val data: AudioToDocCreateData?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            request = AudioToDocRequest.CREATOR.createFromParcel(parcel),
            data = if (parcel.readInt() == 0) null else AudioToDocCreateData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The request has no presence flag because it is non-null, and the constructor reads it
        // first through AudioToDocRequest's creator, so it must stay first here.
        request.writeToParcel(parcel, 0)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioToDocCreateResult> {
        override fun createFromParcel(parcel: Parcel): AudioToDocCreateResult {
            return AudioToDocCreateResult(parcel)
        }

        override fun newArray(size: Int): Array<AudioToDocCreateResult?> {
            return arrayOfNulls(size)
        }
    }
}
