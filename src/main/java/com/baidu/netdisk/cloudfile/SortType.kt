/*
 * Ascending or descending order, carrying "0" or "1" in value; the parcel holds only the constant
 * name, for example DESC, which SortTypeCreator resolves.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class SortType(val value: String) : Parcelable {
    ASC("0"),
    DESC("1");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortType> = SortTypeCreator()
    }
}
