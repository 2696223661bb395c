/*
 * Holds the direct link that AddDownloadJob serializes with Gson into a task's extraInfo, and
 * makes it Parcelable through a hand-written creator.
 */
package com.baidu.netdisk.download

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DownloadExtraInfo(@SerializedName("dlink") private var dlink: String?) : Parcelable {
    /**
     * Gives Gson a no-argument constructor, so a missing field stays an empty string.
     */
    private constructor() : this("")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only dlink is written, and createFromParcel reads it back the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dlink)
    }

    class DownloadExtraInfoCreator : Parcelable.Creator<DownloadExtraInfo> {
        override fun createFromParcel(parcel: Parcel): DownloadExtraInfo {
            return DownloadExtraInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<DownloadExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadExtraInfo> = DownloadExtraInfoCreator()
    }

}
