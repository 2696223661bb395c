/*
 * Describes one video inside a knowledge point's video info: its cover image, id and name, plus
 * two secret strings. Each secret is paired with an Int type, one for the video and one for the
 * encrypted M3U8 link.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailVideo(
    /**
     * 视频密钥
     */
    @field:SerializedName("videoSecret")
    var videoSecret: String?,

    /**
     * 密钥类型
     */
    @field:SerializedName("secretType")
    var secretType: Int?,

    /**
     * 加密M3U8视频链接密钥
     */
    @field:SerializedName("videoM3u8Secret")
    var videoM3u8Secret: String?,

    /**
     * 加密类型
     */
    @field:SerializedName("secretM3u8Type")
    var secretM3u8Type: Int?,

    /**
     * 课程封面图
     */
    @field:SerializedName("thumbUrl")
    var thumbUrl: String?,

    /**
     * 视频ID
     */
    @field:SerializedName("videoId")
    var videoId: String?,

    /**
     * 课程名称
     */
    @field:SerializedName("videoName")
    var videoName: String?

    )
