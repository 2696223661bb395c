/*
 * Holds one page of audio albums, read by Gson from a paged response.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Any missing key, including result, stays null.
 */
data class MallAudioAlbumList(
    @SerializedName("result")
    val result: List<MallAudioAlbum>? = null,
    @SerializedName("pageNo")
    val pageNo: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("totalCount")
    val totalCount: Int? = null
)
