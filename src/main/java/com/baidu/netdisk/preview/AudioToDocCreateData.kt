/*
 * Holds eight nullable fields that Gson fills from snake_case JSON keys, and copies them through a
 * Parcel. Each nullable Int goes out as a 0 or 1 presence flag followed by the value only when
 * present, strings go out directly, and the Parcel constructor reads everything back in the same
 * order.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioToDocCreateData(
        @SerializedName("finished")
        val finished: Int?,
        @SerializedName("md5")
        val md5: String?,
        @SerializedName("op_type")
        val opType: Int?,
        @SerializedName("org_lan")
        val orgLan: String?,
        @SerializedName("page")
        val page: Int?,
        @SerializedName("page_count")
        val pageCount: Int?,
        @SerializedName("res_code")
        val resCode: Int?,
        @SerializedName("res_msg")
        val resMsg: String?
) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so each flag read comes right before its
     * value read; finished = 5 is read from 1, 5, and a null finished from a lone 0.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
    )

    /**
     * The field order here must match the constructor above; reordering either side shifts every
     * later read and mixes flags with values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (finished == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(finished)
        }
        // writeString accepts null and readString gives it back, so strings need no flag.
        parcel.writeString(md5)
        if (opType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(opType)
        }
        parcel.writeString(orgLan)
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
        if (pageCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageCount)
        }
        if (resCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resCode)
        }
        parcel.writeString(resMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this creator to rebuild the object, and it delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<AudioToDocCreateData> {
        override fun createFromParcel(parcel: Parcel): AudioToDocCreateData {
            return AudioToDocCreateData(parcel)
        }

        override fun newArray(size: Int): Array<AudioToDocCreateData?> {
            return arrayOfNulls(size)
        }
    }

}
