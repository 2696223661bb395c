/*
 * Pairs a request with its SearchFileData and parcels them back to back with no separator, request
 * first; SearchFileResultCreator must read them in that same order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SearchFileResult(val request: SearchFileRequest,
                            val data: SearchFileData) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        request.writeToParcel(parcel, 0)
        data.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFileResult> = SearchFileResultCreator()
    }
}
