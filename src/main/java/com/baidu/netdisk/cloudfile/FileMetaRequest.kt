/*
 * Carries a metadata request that names files by fs ids and/or paths, with flags for a download
 * link, an expiry in hours and media data. The fsids list is parceled as a presence flag, a count
 * and the longs, paths go through writeStringList, and booleans become 1 or 0, all read back by
 * Creator in that order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest

@Keep
data class FileMetaRequest(val fsids:List<Long>?,
                           val paths: List<String>?,
                           val dlink: Boolean = false,
                           val expireHour: Int = 8,
                           val needMedia: Boolean = false
): BaseRequest() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null list writes only 0, while an empty one writes 1 then 0, so null and empty
            // stay distinct after the round trip.
            fsids?.run {
                writeInt(1)
                writeInt(size)
                forEach {
                    writeLong(it)
                }
            } ?: writeInt(0)

            writeStringList(paths)
            writeInt(if (dlink) 1 else 0)
            writeInt(expireHour)
            writeInt(if (needMedia) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileMetaRequest> = Creator()
    }

    class Creator: Parcelable.Creator<FileMetaRequest>{
        override fun createFromParcel(source: Parcel): FileMetaRequest {
            return source.run {
                val ids: List<Long>? = if (readInt() != 0) {
                    val i = readInt()
                    ArrayList<Long>(i).also {
                        for (j in i downTo 1) {
                            it.add(readLong())
                        }
                    }
                } else {
                    null
                }

                val paths = createStringArrayList()
                // The three readInt calls run left to right, matching the write order of dlink,
                // expireHour and needMedia.
                FileMetaRequest(ids, paths, readInt() != 0, readInt(), readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<out FileMetaRequest?> {
            return arrayOfNulls(size)
        }
    }
}
