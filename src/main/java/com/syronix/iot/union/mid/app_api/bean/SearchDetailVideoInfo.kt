/*
 * Groups the knowledge point names (JSON key ti) with the SearchDetailVideo list that
 * SearchDetailPointDetail nests under video_info.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailVideoInfo(
        /**
         * 知识点名
         */
        @field:SerializedName("ti")
        var tiList: List<String>?,

        /**
         * 视频
         */
        @field:SerializedName("video")
        var video: List<SearchDetailVideo>?
)
