/*
 * Holds one file entry as Gson maps it from JSON keys, and flattens it into an Android Parcel so
 * it can pass between components; SearchFileInfoCreator rebuilds it by reading the same fields
 * back in the same order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchFileInfo(@SerializedName("category") val category: Int = 0,
                          @SerializedName("fs_id") val fs_id: Long = 0,
                          @SerializedName("isdir") val isDir: Int = 0,
                          @SerializedName("local_ctime") val local_ctime: Long = 0,
                          @SerializedName("local_mtime") val local_mtime: Long = 0,
                          @SerializedName("path") val path: String = "",
                          @SerializedName("server_ctime") val server_ctime: Long = 0,
                          @SerializedName("server_filename") var server_filename: String = "",
                          @SerializedName("server_mtime") val server_mtime: Long = 0,
                          @SerializedName("md5") val md5: String = "",
                          @SerializedName("size") val size: Long = 0,
                          @SerializedName("thumbs") val thumbs: Thumb?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and SearchFileInfoCreator reads them back by position
     * alone, so any reordered or added field must change both sides together or every later value
     * is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeLong(fs_id)
        parcel.writeInt(isDir)
        parcel.writeLong(local_ctime)
        parcel.writeLong(local_mtime)
        parcel.writeString(path)
        parcel.writeLong(server_ctime)
        parcel.writeString(server_filename)
        parcel.writeLong(server_mtime)
        parcel.writeString(md5)
        parcel.writeLong(size)
        // The nullable thumbnail gets a leading int marker: 1 followed by the three Thumb strings,
        // or a lone 0, so the reader knows whether any Thumb data follows.
        if (thumbs != null) {
            parcel.writeInt(1)
            thumbs.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFileInfo> = SearchFileInfoCreator()
    }
}
