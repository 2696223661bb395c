/*
 * Carries a single optional image Uri and passes it across a Parcel by nesting the Uri's own
 * parcel form.
 */
package com.baidu.netdisk.preview

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ImageViewBean(val sourceUri: Uri?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(sourceUri, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageViewBean> = object : Parcelable.Creator<ImageViewBean> {
            override fun newArray(size: Int): Array<ImageViewBean?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): ImageViewBean {
                // readParcelable needs a class loader to rebuild the Uri, and a null Uri written
                // by writeParcelable comes back as null.
                return ImageViewBean(parcel.readParcelable(ImageViewBean::class.java.classLoader))
            }
        }
    }
}
