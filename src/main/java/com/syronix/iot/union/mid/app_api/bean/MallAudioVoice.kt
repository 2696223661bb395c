/*
 * Holds one audio voice entry parsed by Gson. Each JSON key is mapped by @SerializedName onto a
 * nullable property. Because every property has a default, a key missing from the JSON leaves that
 * property null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * childId, albumFrontCover and albumName are transient, so Gson neither reads nor writes them.
 * They stay null after parsing until code assigns them, which their var declarations allow.
 */
data class MallAudioVoice(
    @SerializedName("publishTime")
    val publishTime: String? = null,

    @SerializedName("playNum")
    val playNum: Int? = null,

    @SerializedName("albumId")
    val albumId: Int? = null,

    @SerializedName("playNumVip")
    val playNumVip: Int? = null,

    @SerializedName("operatorName")
    val operatorName: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("voiceType")
    val voiceType: Int? = null,

    @SerializedName("voiceUrl")
    val voiceUrl: String? = null,

    @SerializedName("voiceStatus")
    val voiceStatus: Int? = null,

    @SerializedName("freeTrail")
    val freeTrail: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("status")
    val status: Int? = null,

    @Transient
    var childId: Long? = null,//专辑所属的学生Id
    @Transient
    var albumFrontCover: String? = null,//专辑头图地址

    @Transient
    var albumName: String? = null//所属专辑名称
)
