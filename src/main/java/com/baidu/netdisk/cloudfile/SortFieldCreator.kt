/*
 * Turns the constant name written by SortField back into the enum; a null parcel or an unknown
 * name throws.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class SortFieldCreator : Parcelable.Creator<SortField> {

    override fun createFromParcel(parcel: Parcel?): SortField {
        return SortField.valueOf(parcel!!.readString())
    }

    override fun newArray(size: Int): Array<out SortField?> {
        return arrayOfNulls(size)
    }
}
