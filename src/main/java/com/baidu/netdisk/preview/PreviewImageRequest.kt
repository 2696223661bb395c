/*
 * Carries a list of image beans and a default index through a Parcel. writeToParcel writes the
 * list size, then each bean, then the index. The creator reads the size, rebuilds that many beans
 * through ImageViewBean.CREATOR and reads the index last.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * <pre>
 *   图片预览请求参数类
 * </pre>
 */
@Keep
data class PreviewImageRequest(
    val imageViewBeans: MutableList<ImageViewBean>,
    val indexDefault: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many beans to read. For example, two beans
        // are written as 2, bean, bean, then the index.
        parcel.writeInt(imageViewBeans.size)
        for (imageViewBean: ImageViewBean in imageViewBeans) {
            imageViewBean.writeToParcel(parcel, 0)
        }
        parcel.writeInt(indexDefault)
    }

    class PreviewImageRequestCreator : Parcelable.Creator<PreviewImageRequest> {
        override fun createFromParcel(parcel: Parcel): PreviewImageRequest {
            val size = parcel.readInt()
            val imageViewBeanList = ArrayList<ImageViewBean>(size)
            var count = size
            // The loop counts down from size, so a size of 0 reads no beans and goes straight to
            // the index.
            while (count != 0) {
                val imageViewBean = ImageViewBean.CREATOR.createFromParcel(parcel) as ImageViewBean
                imageViewBeanList.add(imageViewBean)
                count--
            }
            // The index is read only after every bean, matching its place at the end of
            // writeToParcel.
            val indexDefault = parcel.readInt()
            return PreviewImageRequest(
                imageViewBeanList,
                indexDefault
            )
        }

        override fun newArray(size: Int): Array<PreviewImageRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PreviewImageRequest> = PreviewImageRequestCreator()
    }
}
