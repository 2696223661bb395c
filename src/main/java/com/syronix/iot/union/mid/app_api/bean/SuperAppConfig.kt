/*
 * Holds app settings read by Gson, from platform configs to forbidden mappings and hint pictures;
 * every field may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Fields declared var can be replaced after parsing; the JSON key suzhi fills quality.
 */
data class SuperAppConfig(
    /** QQ配置  */
    @SerializedName("qq")
    var qq: QQ?,
    /** 微信配置  */
    @SerializedName("wechat")
    var wechat: Wechat?,
    @SerializedName("dingtalk")
    var dingtalk: DingTalk?,
    @SerializedName("suzhi")
    var quality: Suzhi?,
    @SerializedName("suggestion")
    val suggestion: String?,
    @SerializedName("operatingPath")
    val operatingPath: String?,
    @SerializedName("forbidden_mapping")
    var forbiddenMapping: ArrayList<ForbiddenMappingEntry>?,
    @SerializedName("hintPics")
    val hintPics: ArrayList<String?>?
) : Serializable
