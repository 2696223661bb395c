/*
 * Describes one predicted knowledge point for the question identified by etid. It holds the
 * predicted name and id, a separate hxx name, an integer prediction probability and nested video
 * info.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailPointDetail(

        /**
         * 题目id
         */
        @field:SerializedName("etid")
        var etid: String?,

        /**
         * 预测知识点名称
         */
        @field:SerializedName("predict_kpoint_name")
        var predictKpointName: String?,

        /**
         * 预测知识点id
         */
        @field:SerializedName("predict_kpoint_id")
        var predictKpointId: String?,

        /**
         * hxx知识点名称
         */
        @field:SerializedName("hxx_kpoint_name")
        var hxxKpointName: String?,

        /**
         * 预测概率
         */
        @field:SerializedName("predict_prob")
        var predictProb: Int?,

        /**
         * 知识点详情
         */
        @field:SerializedName("video_info")
        var videoInfo: SearchDetailVideoInfo?
)
