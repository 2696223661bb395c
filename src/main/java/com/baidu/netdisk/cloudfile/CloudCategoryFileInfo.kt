/*
 * Holds one cloud file entry from a category listing. Gson fills it from the JSON keys named in
 * each SerializedName, and it can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order. Any field that is added, removed or reordered must therefore change in
 * both places together.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *描述 云文件信息
 **/
@Keep
data class CloudCategoryFileInfo(
    /**
     * 类目文件分类
     */
    @SerializedName("category")
    var category: Int= -1,

    /**
     * 文件id
     */
    @SerializedName("fs_id")
    var fs_id: Long= 0,

    /**
     * 文件md5值
     */
    @SerializedName("md5")
    var md5: String?="",

    /**
     * 是否是文件夹
     */
    @SerializedName("isdir")
    var isdir: Int=0,

    /**
     * 本地创建时间
     */
    @SerializedName("local_ctime")
    val local_ctime: Long=0,

    /**
     * 本地修改时间
     */
    @SerializedName("local_mtime")
    val local_mtime: Long=0,

    /**
     * 文件绝对路径
     */
    @SerializedName("path")
    val path: String?="",

    /**
     * 服务器创建时间
     */
    @SerializedName("server_ctime")
    var server_ctime: Long=0,

    /**
     * 文件名称
     */
    @SerializedName("server_filename")
    var server_filename: String?="",

    /**
     * 服务器修改时间
     */
    @SerializedName("server_mtime")
    var server_mtime: Long =0,

    /**
     * 文件大小
     */
    @SerializedName("size")
    var size: Long=0,

    /**
     * 缩略图
     */
    @SerializedName("thumbs")
    val thumbs: Thumb?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven plain fields in constructor order, then the optional thumbnail. The flags
     * argument is ignored, and the nested thumbs is always written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeLong(fs_id)
        parcel.writeString(md5)
        parcel.writeInt(isdir)
        parcel.writeLong(local_ctime)
        parcel.writeLong(local_mtime)
        parcel.writeString(path)
        parcel.writeLong(server_ctime)
        parcel.writeString(server_filename)
        parcel.writeLong(server_mtime)
        parcel.writeLong(size)
        // An int marker tells the reader whether thumbnail data follows. 1 is followed by the
        // Thumb's own data, while 0 stands alone, so a null thumbs round-trips as null.
        if (thumbs != null) {
            parcel.writeInt(1)
            thumbs.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CloudCategoryFileInfo> {
        /**
         * Arguments are read purely by position to match writeToParcel. For example, the first int
         * becomes category and the first long becomes fs_id. Reading a long where an int was
         * written would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): CloudCategoryFileInfo {
            return CloudCategoryFileInfo(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() != 0) Thumb.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CloudCategoryFileInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
     * looks it up.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudCategoryFileInfo> = Creator()
    }
}
