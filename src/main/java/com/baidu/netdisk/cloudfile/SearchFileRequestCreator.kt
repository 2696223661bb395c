/*
 * Rebuilds SearchFileRequest by reading fields in write order; the category string is resolved
 * with valueOf, which throws IllegalArgumentException when no constant has that name.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class SearchFileRequestCreator : Parcelable.Creator<SearchFileRequest> {

    override fun createFromParcel(parcel: Parcel): SearchFileRequest {
        return SearchFileRequest(parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                CloudFileCategory.valueOf(parcel.readString()),
                parcel.readInt())
    }

    override fun newArray(size: Int): Array<out SearchFileRequest?> {
        return arrayOfNulls(size)
    }
}
