/*
 * Describes a search query (key, directory, page, page size, category and an hour count) and
 * flattens it into a Parcel for SearchFileRequestCreator to read back in the same order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest

@Keep
data class SearchFileRequest(val key: String,
                             val dir: String = "/",
                             val page: Int = 1,
                             val num: Int = 100,
                             val category: CloudFileCategory = CloudFileCategory.DEFAULT,
                             val expireHour: Int = 8) : BaseRequest(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(dir)
        parcel.writeInt(page)
        parcel.writeInt(num)
        // The category travels as its enum constant name, which the reader turns back with
        // valueOf, so the written name must match a CloudFileCategory constant exactly.
        parcel.writeString(category.name)
        parcel.writeInt(expireHour)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFileRequest> = SearchFileRequestCreator()
    }
}
