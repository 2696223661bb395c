/*
 * Pairs an integer error code with a nullable path, read from the JSON keys error and path. It
 * crosses a Parcel as the int and then the string.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OperationResultFile(
    /**
     * error	int	错误码
     */
    @SerializedName("error")
    val error: Int,

    /**
     * path	string	文件或目录的绝对路径
     */
    @SerializedName("path")
    val path: String?

) : Parcelable {

    class OperationResultFileCreator : Parcelable.Creator<OperationResultFile> {
        override fun createFromParcel(parcel: Parcel): OperationResultFile {
            // Reads in the same order writeToParcel writes, int then string; OperationResult
            // depends on this to read consecutive entries from one shared Parcel.
            return OperationResultFile(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OperationResultFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OperationResultFileCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(error)
        dest.writeString(path)
    }
}
