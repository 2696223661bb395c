/*
 * Reads the three strings Thumb wrote, in order url1, url2, url3; SearchFileInfoCreator also calls
 * it mid-parcel after a nonzero marker.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class ThumbCreator : Parcelable.Creator<Thumb> {

    override fun createFromParcel(parcel: Parcel): Thumb {
        return Thumb(parcel.readString(), parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<out Thumb?> {
        return arrayOfNulls(size)
    }
}
