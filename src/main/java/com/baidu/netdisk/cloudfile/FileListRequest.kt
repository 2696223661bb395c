/*
 * Holds the parameters of a directory listing request and moves them across an Android Parcel:
 * writeToParcel writes seven values in field order, and Creator.createFromParcel reads them back
 * in that same order.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest

@Keep
data class FileListRequest(var dir: String? = "/",
                           var deviceId: String? = "",
                           var fromExclusive: Boolean = false,
                           var url: SortField? = SortField.NAME,
                           var desc: String? = "",
                           var start: Int = 0,
                           var num: Int = 100): BaseRequest() {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator: Parcelable.Creator<FileListRequest> {
        override fun createFromParcel(source: Parcel): FileListRequest {
            return source.run {
                // Reads must mirror writeToParcel exactly. fromExclusive comes back true for any
                // non-zero int. The sort field is rebuilt from its enum name, so url must be
                // non-null when writing, and an unknown name makes valueOf throw.
                FileListRequest(readString(), readString(), readInt() != 0,
                        SortField.valueOf(readString()!!), readString(), readInt(), readInt())
            }
        }

        override fun newArray(size: Int): Array<out FileListRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(dir)
            writeString(deviceId)
            writeInt(if (fromExclusive) 1 else 0)
            writeString(url!!.name)
            writeString(desc)
            writeInt(start)
            writeInt(num)
        }
    }
}
