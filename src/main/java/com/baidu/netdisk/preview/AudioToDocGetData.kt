/*
 * Holds one audio-to-document fetch payload that Gson fills from the JSON keys named in the
 * SerializedName annotations, and copies it across a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel form a matched pair: the reader consumes values in exactly the order
 * the writer emits them, so adding, removing or reordering a field means changing both sides
 * together. Nullable Int fields travel as a presence flag followed by the value, strings go
 * through writeString, and the list nests the parcel form of each non-null element.
 */
package com.baidu.netdisk.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioToDocGetData(
        @SerializedName("finished")
        val finished: Int?,
        @SerializedName("md5")
        val md5: String?,
        @SerializedName("op_type")
        val opType: Int?,
        @SerializedName("org_lan")
        val orgLan: String?,
        @SerializedName("page")
        val page: Int?,
        @SerializedName("page_count")
        val pageCount: Int?,
        @SerializedName("res_code")
        val resCode: Int?,
        @SerializedName("res_msg")
        val resMsg: String?,
        @SerializedName("content_list")
        val contentList: List<AudioToDocGetContent?>?
) : Parcelable {

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in the order finished, md5, opType, orgLan, page, pageCount, resCode, resMsg,
     * contentList, which is the constructor argument order the reader relies on. Each nullable Int
     * writes 1 and then the value, or a lone 0, because a plain Int slot cannot hold null; for
     * example page = 3 becomes 1, 3 and page = null becomes 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (finished != null) {
            parcel.writeInt(1)
            parcel.writeInt(finished)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(md5)
        if (opType != null) {
            parcel.writeInt(1)
            parcel.writeInt(opType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(orgLan)
        if (page != null) {
            parcel.writeInt(1)
            parcel.writeInt(page)
        } else {
            parcel.writeInt(0)
        }
        if (pageCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(pageCount)
        } else {
            parcel.writeInt(0)
        }
        if (resCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(resCode)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(resMsg)
        // The list is written as flag 1, then the element count, then for each element either a 1
        // followed by its fields or a 0 for a null entry. A list [x, null] writes 1, 2, 1, x's
        // fields, 0, an empty list writes just 1, 0, and a null list writes only 0.
        if (contentList != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentList.size)
            contentList.forEach { value ->
                if (value != null) {
                    parcel.writeInt(1)
                    value.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioToDocGetData> = object : Parcelable.Creator<AudioToDocGetData> {
            override fun newArray(size: Int): Array<AudioToDocGetData?> {
                return arrayOfNulls(size)
            }
            override fun createFromParcel(parcel: Parcel): AudioToDocGetData {
                return AudioToDocGetData(if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val _contentList = ArrayList<AudioToDocGetContent?>(size)
                    for (_i in 0 until size) {
                        _contentList.add(if (parcel.readInt() == 0) {
                            null
                        } else {
                            AudioToDocGetContent.CREATOR.createFromParcel(parcel)
                        })
                    }
                    _contentList
                })
            }
        }
    }
}
