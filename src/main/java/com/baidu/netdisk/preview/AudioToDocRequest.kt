/*
 * Identifies a file by fsid and md5 plus a page number that defaults to 0 and can be changed after
 * construction. It parcels the three values in the order fsid, md5, page, and createFromParcel
 * passes them back to the constructor by position.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest

@Keep
data class AudioToDocRequest(
        val fsid: String?,
        val md5: String?,
        var page: Int = 0
) : BaseRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fsid)
        parcel.writeString(md5)
        parcel.writeInt(page)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioToDocRequest> = object : Parcelable.Creator<AudioToDocRequest> {
            override fun newArray(size: Int): Array<AudioToDocRequest?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): AudioToDocRequest {
                return AudioToDocRequest(parcel.readString(), parcel.readString(), parcel.readInt())
            }
        }
    }
}
