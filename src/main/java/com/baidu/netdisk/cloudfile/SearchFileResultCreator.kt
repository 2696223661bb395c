/*
 * Reads the request, then the data, from one Parcel; each nested creator consumes what its writer
 * wrote, leaving the read position at the start of the next object.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

class SearchFileResultCreator : Parcelable.Creator<SearchFileResult> {

    override fun createFromParcel(parcel: Parcel): SearchFileResult {
        return SearchFileResult(SearchFileRequest.CREATOR.createFromParcel(parcel),
                SearchFileData.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<out SearchFileResult?> {
        return arrayOfNulls(size)
    }

}
