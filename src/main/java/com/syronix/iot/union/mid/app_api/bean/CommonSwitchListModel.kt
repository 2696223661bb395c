/*
 * Gson model for a JSON object holding nine feature switches, each read by its snake_case key into
 * a nullable Int; the keys match the string constants in CommonSwitches.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is Int?, so a key missing from the JSON is left as null instead of a number.
 */
data class CommonSwitchListModel(

    @SerializedName("scan_answer") val scanAnswer: Int?,// 扫题答疑总开关
    @SerializedName("picsearch_answer") val picsearchAnswer: Int?,// 拍照答疑总开关
    @SerializedName("scan_word_answer") val scanWordAnswer: Int?,// 扫描查词翻译总开关
    @SerializedName("picsearch_fanyi") val picsearchFanyi: Int?,// 拍照翻译总开关
    @SerializedName("zuoye_pigai") val zuoyePigai: Int?,// 作业批改总开关
    @SerializedName("baidu_yunpan") val baiduYunpan: Int?,// 百度网盘总开关
    @SerializedName("file_manager") val fileManager: Int?,// 文件管理总开关
    @SerializedName("calculator") val calculator: Int?,// 计算器总开关
    @SerializedName("zuowen_pigai") val zuowenPigai: Int?,// 作文批改总开关

    )
