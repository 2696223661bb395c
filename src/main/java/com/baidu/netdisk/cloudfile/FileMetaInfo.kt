/*
 * Holds the metadata of one cloud file, filled by Gson from JSON whose keys the SerializedName
 * annotations map onto fields, for example filename to server_filename and fs_id to fsid.
 * writeToParcel writes every field in a fixed order and Creator.createFromParcel reads them in
 * that same order, so adding or moving a field means changing both. The nullable duration and
 * thumbs are each preceded by an int flag, 1 when present and 0 when null, while nullable strings
 * go through writeString as they are.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FileMetaInfo(@SerializedName(value = "category") val category: Int = 0,
                        @SerializedName(value = "dlink") val dlink: String?,
                        @SerializedName(value = "duration") val duration: Long?,
                        @SerializedName(value = "filename") val server_filename: String? = "",
                        @SerializedName(value = "fs_id") val fsid: Long = 0,
                        @SerializedName(value = "isdir") val isDir: Int = 0,
                        @SerializedName(value = "md5") val md5: String? = "",
                        @SerializedName(value = "path") val path: String? = "",
                        @SerializedName(value = "server_ctime") val server_ctime: Long = 0,
                        @SerializedName(value = "server_mtime") val server_mtime: Long = 0,
			            @SerializedName(value = "size") val size: Long = 0,
                        @SerializedName(value = "thumbs") val thumbs: Thumb?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(category)
            writeString(dlink)
            // The run block ends with writeLong, which returns Unit, so the elvis branch writes 0
            // only when duration itself is null.
            duration?.run {
                writeInt(1)
                writeLong(duration)
            } ?:writeInt(0)
            writeString(server_filename)
            writeLong(fsid)
            writeInt(isDir)
            writeString(md5)
            writeString(path)
            writeLong(server_ctime)
            writeLong(server_mtime)
            writeLong(size)
            // Same flag scheme as duration: a 1 followed by the thumb's own data, or just a 0;
            // Creator calls Thumb.CREATOR only for a non-zero flag.
            thumbs?.run {
                writeInt(1)
                writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<FileMetaInfo> {
        override fun createFromParcel(source: Parcel): FileMetaInfo {
            return source.run {
                FileMetaInfo(category = readInt(),
                        dlink = readString(),
                        duration = if (readInt() != 0) readLong() else null,
                        server_filename = readString(),
                        fsid = readLong(),
                        isDir = readInt(),
                        md5 = readString(),
                        path = readString(),
                        server_ctime = readLong(),
                        server_mtime = readLong(),
                        size = readLong(),
                        thumbs = if(readInt() == 0) null else Thumb.CREATOR.createFromParcel(this))
            }
        }

        override fun newArray(size: Int): Array<out FileMetaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
