/*
 * Holds a language type string and a nullable list of nullable AudioToDocGetText items filled by
 * Gson, and copies them through a Parcel with flags for the list and for each item.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioToDocGetContent(
        @SerializedName("lantype")
        val lantype: String?,
        @SerializedName("content")
        val content: List<AudioToDocGetText?>?
) : Parcelable {
    /**
     * Reads lantype, then a list flag; if non-zero, a size and that many entries, each a flag and,
     * if set, an item. A two-item list whose second entry is null reads as 1, 2, 1, item, 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<AudioToDocGetText?>(size).apply {
                    for (i in 0 until size) {
                        add(if (parcel.readInt() == 0) null else AudioToDocGetText.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lantype)
        // A null list writes only 0, while an empty list writes 1 then size 0, so the two stay
        // distinct after reading.
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            for (item in content) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioToDocGetContent> {
        override fun createFromParcel(parcel: Parcel): AudioToDocGetContent {
            return AudioToDocGetContent(parcel)
        }

        override fun newArray(size: Int): Array<AudioToDocGetContent?> {
            return arrayOfNulls(size)
        }
    }
}
