/*
 * Holds one poem's details parsed from JSON through the SerializedName keys, and lets it cross an
 * Android Parcel. The secondary constructor and writeToParcel mirror each other field by field,
 * and CREATOR ties them together for the framework.
 */
package com.syronix.iot.union.mid.app_api.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PoemDetail(
    @SerializedName("poemId")
    val poemId: Int?,
    @SerializedName("poemTitle")
    val poemTitle: String?,
    @SerializedName("poetId")
    val poetId: Int?,
    @SerializedName("poet")
    val poet: String?,
    @SerializedName("sentence")
    val sentenceList: List<String>?,
    @SerializedName("commonSence")
    val commonSentence: String?,
    @SerializedName("revelantIds")
    val relevantIdsStr: String?,
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them, so an id that was null comes back
     * as 0, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString()
    )

    // Null ids are written as 0; field order must match the Parcel constructor
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(poemId ?: 0)
        dest?.writeString(poemTitle)
        dest?.writeInt(poetId ?: 0)
        dest?.writeString(poet)
        // Pairs with createStringArrayList, which restores a null list as null and keeps element
        // order.
        dest?.writeStringList(sentenceList)
        dest?.writeString(commonSentence)
        dest?.writeString(relevantIdsStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR by name to rebuild PoemDetail; newArray returns all-null slots
     * for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<PoemDetail> {
        override fun createFromParcel(parcel: Parcel): PoemDetail {
            return PoemDetail(parcel)
        }

        override fun newArray(size: Int): Array<PoemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
