/*
 * Restores a SortType from the name written by writeToParcel; the parcel parameter is nullable,
 * but a null parcel throws when dereferenced.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class SortTypeCreator : Parcelable.Creator<SortType> {

    override fun createFromParcel(parcel: Parcel?): SortType {
        return SortType.valueOf(parcel!!.readString())
    }

    override fun newArray(size: Int): Array<out SortType?> {
        return arrayOfNulls(size)
    }
}
