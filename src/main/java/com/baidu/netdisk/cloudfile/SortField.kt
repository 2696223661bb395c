/*
 * Names the sort keys, each carrying a string in value; when parcelled, only the constant's name
 * (such as SIZE) is written, not value, and SortFieldCreator resolves it with valueOf.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class SortField(val value: String) : Parcelable {
    TIME("time"),
    NAME("name"),
    SIZE("size");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortField> = SortFieldCreator()
    }

}
