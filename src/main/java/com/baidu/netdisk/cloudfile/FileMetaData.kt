/*
 * Parcels a list of FileMetaInfo as an int count followed by each item in its own parcel form, and
 * Creator reads the count and then that many items back.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FileMetaData(val list: MutableList<FileMetaInfo>?): Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null list is written like an empty one, as just a count of 0.
            writeInt(list?.size ?: 0)
            list?.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    class Creator :Parcelable.Creator<FileMetaData> {
        override fun createFromParcel(source: Parcel): FileMetaData {
            return source.run {
                val size = readInt()
                val list = ArrayList<FileMetaInfo>(size)
                // Counts down from size to 1, so a size of 3 reads three items and 0 reads none; a
                // list that was null on writing comes back as an empty list.
                for (i in size downTo 1) {
                    list.add(FileMetaInfo.CREATOR.createFromParcel(source))
                }
                FileMetaData(list)
            }
        }

        override fun newArray(size: Int): Array<out FileMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
