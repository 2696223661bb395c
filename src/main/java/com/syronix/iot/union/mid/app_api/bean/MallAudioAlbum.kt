/*
 * Holds one audio album record as parsed by Gson from JSON, mapping lower-case or differently
 * cased keys such as "createtime" and "paysuccessnum" onto camel-case properties. Every property
 * is nullable and defaults to null, so a key absent from the JSON simply leaves its property null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor,
 * which Gson can use so that the defaults apply. childId is the only var, and as a transient field
 * Gson skips it by default, so code must set it after parsing.
 */
data class MallAudioAlbum(
    @SerializedName("secondaryType")
    val secondaryType: Int? = null,
    @SerializedName("orienList")
    val orienList: List<Int>? = null,
    /*创建时间*/
    @SerializedName("createtime")
    val createTime: String? = null,
    /*发布人*/
    @SerializedName("teacherName")
    val teacherName: String? = null,
    /*前封面正方形*/
    @SerializedName("frontSquareCover")
    val frontSquareCover: String? = null,
    @SerializedName("planName")
    val planName: String? = null,
    /*一级分类名*/
    @SerializedName("primaryName")
    val primaryName: String? = null,
    /*已购买人数*/
    @SerializedName("paysuccessnum")
    val paySuccessNum: Int? = null,
    /*前封面*/
    @SerializedName("frontcover")
    val frontCover: String? = null,
    /*VIP免费听状态*/
    @SerializedName("vipFreeAudio")
    val vipFreeAudio: Int? = null,
    /*二级分类名*/
    @SerializedName("secondaryName")
    val secondaryName: String? = null,
    /*一级分类*/
    @SerializedName("primaryType")
    val primaryType: Int? = null,
    /*节目名称*/
    @SerializedName("name")
    val name: String? = null,
    /*节目id*/
    @SerializedName("id")
    val id: Int? = null,
    /*描述*/
    @SerializedName("describe")
    val describe: String? = null,
    /*收录节目数*/
    @SerializedName("episodesnum")
    val episodesNum: Int? = null,
    /*更新时间*/
    @SerializedName("updatetime")
    val updateTime: String? = null,
    @SerializedName("skuid")
    val skuId: Int? = null,
    /*标签*/
    @SerializedName("albumLabel")
    val albumLabel: String? = null,
    /*专辑状态*/
    @SerializedName("status")
    val status: Int? = null,
    @Transient
    var childId: Long? = null,
)
