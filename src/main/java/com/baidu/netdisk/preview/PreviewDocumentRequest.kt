/*
 * Holds the parameters of a document preview request and writes them to an Android Parcel. The
 * nested creator rebuilds an instance by reading four strings and one int in the same order that
 * writeToParcel writes them, and CREATOR exposes that creator to Parcel.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

/**
 * <pre>
 * 　　　文档预览请求参数类
 * </pre>
 */
@Keep
data class PreviewDocumentRequest(
    var path: String?,
    var deviceType: String?,
    var deviceID: String?,
    var softwareVersion: String?,
    var isVertical: Boolean = true
) : BaseRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(deviceType)
        parcel.writeString(deviceID)
        parcel.writeString(softwareVersion)
        // isVertical goes over as an int, because createFromParcel turns any nonzero value back
        // into true.
        parcel.writeInt(if (isVertical) 1 else 0)
    }

    /**
     * 内嵌类，Parcelable 帮助类
     */
    class PreviewDocumentRequestCreator : Parcelable.Creator<PreviewDocumentRequest> {
        /**
         * The reads must stay in the same order as the writes in writeToParcel, or fields get
         * swapped.
         */
        override fun createFromParcel(parcel: Parcel): PreviewDocumentRequest {
            return PreviewDocumentRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreviewDocumentRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PreviewDocumentRequest> = PreviewDocumentRequestCreator()
    }

}
