/*
 * Holds one audio album's details as Gson reads them from JSON. Each property takes the value of
 * the key named in its SerializedName annotation, and the album's voices arrive as a nested list
 * of MallAudioVoice. Prices, flags and statuses are plain Int codes, while the album ID is a Long.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the payload is left null
 * instead of failing. currentVoiceTime is read from the key spelled "cureentVoiceTime", so its
 * annotation must keep that spelling.
 */
data class MallAudioAlbumDetail(
    @SerializedName("marketPrice")
    val marketPrice: Int? = null,               //划线价
    @SerializedName("cureentVoiceTime")
    val currentVoiceTime: Int? = null,          //当前播放时间
    @SerializedName("collectFlag")
    val collectFlag: Int? = null,               //专辑收藏状态
    @SerializedName("frontSquareCover")
    val frontSquareCover: String? = null,       //专辑封面图片(方)
    @SerializedName("vipFreeAudio")
    val vipFreeAudio: Int? = null,              //会员是否可免费来听
    @SerializedName("loginStatus")
    val loginStatus: Int? = null,               //是否登录
    @SerializedName("frontCover")
    val frontCover: String? = null,             //专辑封面图片(长)
    @SerializedName("voiceList")
    val voiceList: List<MallAudioVoice>? = null,
    @SerializedName("currentVoiceId")
    val currentVoiceId: Int? = null,            //当前播放的音频ID
    @SerializedName("vipAudioFlag")
    val vipAudioFlag: Int? = null,              //该专辑是否是vip资源
    @SerializedName("vipUser")
    val vipUser: Int? = null,                   //会员状态
    @SerializedName("price")
    val price: Int? = null,                     //专辑售价
    @SerializedName("name")
    val name: String? = null,                   //专辑名称
    @SerializedName("goodsPic")
    val goodsPic: String? = null,               //背景图片(长方)
    @SerializedName("spuId")
    val spuId: Long? = null,                    //专辑ID
    @SerializedName("describe")
    val describe: String? = null,               //专辑简介
    @SerializedName("goodsName")
    val goodsName: String? = null,              //商品展示名字
    @SerializedName("status")
    val status: Int? = null                     //专辑上下架状态
)
