/*
 * Holds the server's reply to creating a directory, mapped by Gson from JSON keys such as fs_id
 * and server_filename. It extends BaseResponse and is passed between components as a Parcelable.
 * writeToParcel and the anonymous CREATOR share one fixed field order. Any new field must be added
 * at the same position in both.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class CreateDirResponse(
    @SerializedName("fs_id")
    var mFsId: Long = 0,
    @SerializedName("path")
    var mPath: String? = null,
    @SerializedName("size")
    var mSize: Long = 0,
    @SerializedName("ctime")
    var mCTime: Long = 0,
    @SerializedName("mtime")
    var mMTime: Long = 0,
    @SerializedName("md5")
    var mMd5: String? = null,
    @SerializedName("status")
    var mStatus: Int = 0,
    @SerializedName("isdir")
    var mIsDir: Int = 0,
    @SerializedName("name")
    var mName: String? = null,
    @SerializedName("server_filename")
    var mServerFilename: String? = null
) : BaseResponse(), Parcelable {
    /**
     * Only the ten fields declared in this constructor are written. State inherited from
     * BaseResponse is not part of this parcel, so CREATOR does not restore it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mFsId)
        dest.writeString(mPath)
        dest.writeLong(mSize)
        dest.writeLong(mCTime)
        dest.writeLong(mMTime)
        dest.writeString(mMd5)
        dest.writeInt(mStatus)
        dest.writeInt(mIsDir)
        dest.writeString(mName)
        dest.writeString(mServerFilename)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateDirResponse> {
            override fun createFromParcel(source: Parcel): CreateDirResponse {
                // Values are passed by position and must follow writeToParcel. After mFsId and
                // mPath come three longs for size, ctime and mtime. Then come mMd5, two ints for
                // status and isdir, and finally mName and mServerFilename.
                return CreateDirResponse(
                    source.readLong(),
                    source.readString(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<CreateDirResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
