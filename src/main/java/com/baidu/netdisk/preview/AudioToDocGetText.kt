/*
 * Holds one item of three JSON-mapped values, s and e as nullable Ints and t as a nullable String,
 * and copies it across a Parcel.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioToDocGetText(
        @SerializedName("s")
        val s: Int?,
        @SerializedName("e")
        val e: Int?,
        @SerializedName("t")
        val t: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int goes out as 1 and its value, or as a lone 0 when null, so s = 5 with e =
     * null writes 1, 5, 0 before t. The reader checks each flag in the same s, e, t order, and any
     * mismatch would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (s != null) {
            parcel.writeInt(1)
            parcel.writeInt(s)
        } else {
            parcel.writeInt(0)
        }
        if (e != null) {
            parcel.writeInt(1)
            parcel.writeInt(e)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(t)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioToDocGetText> = object : Parcelable.Creator<AudioToDocGetText> {
            override fun newArray(size: Int): Array<AudioToDocGetText?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): AudioToDocGetText {
                return AudioToDocGetText(if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString())
            }
        }
    }
}
