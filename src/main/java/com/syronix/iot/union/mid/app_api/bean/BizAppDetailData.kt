package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class BizAppDetailData(
    val id: Long? = null,
    val name: String? = null,
    val enName: String? = null,
    val summary: String? = null,
    val remark: String? = null,
    val changeLog: String? = null,
    val developer: String? = null,
    val icon: String? = null,
    val apkURL: String? = null,
    val apkSize: Long? = null,
    val apkSizeStr: String? = null,
    val apkName: String? = null,
    val apkVersion: String? = null,
    val apkMd5: String? = null,
    val uploadTime: Long? = null,
    val statusInPad: Int? = null,
    val isSensitive: Int? = null,
    val onShelf: Int? = null,
    val entertainment: Int? = null,
    val entertainmentLabel: String? = null,
    val advertisement: Int? = null,
    val advertisementLabel: String? = null,
    val browseWeb: Int? = null,
    val browseWebLabel: String? = null,
    val isMonitored: Boolean? = null,
    val bizPicture: String? = null,
    val risk: Int? = null,
    val tags: List<AppTag>? = null,
    val ageLabel: String? = null,
    val previewPics: List<String>? = null,
    val permissions: List<String>? = null,
    val icpNumber: String? = null,
    val privacyLink: String? = null,
    val recommendList: List<RecommendAppInfo>? = null
)
