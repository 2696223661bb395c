/*
 * Rebuilds SearchFileInfo from a Parcel by reading values in exactly the order writeToParcel wrote
 * them; nothing is tagged, so position alone decides which field each value fills.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class SearchFileInfoCreator : Parcelable.Creator<SearchFileInfo> {

    override fun createFromParcel(parcel: Parcel): SearchFileInfo {
        return SearchFileInfo(parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() != 0) {
                    // Any nonzero marker means a Thumb was written right after it, so Thumb's
                    // creator consumes the next three strings; a 0 marker yields null and reads
                    // nothing more.
                    Thumb.CREATOR.createFromParcel(parcel)
                } else {
                    null
                })
    }

    override fun newArray(size: Int): Array<out SearchFileInfo?> {
        return arrayOfNulls(size)
    }

}
