package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class PadAppInfo(
    val id: Long,
    val name: String,
    val enName: String,
    val summary: String,
    val remark: String,
    val changeLog: String,
    val developer: String,
    val icon: String,
    val apkURL: String,
    val apkSize: Long,
    val apkName: String,
    val apkVersion: String,
    val apkMd5: String,
    val uploadTime: Long,
    var statusInPad: Int,
    val isSensitive: Int,
    val onShelf: Int,
    val entertainment: Int,
    val entertainmentLabel: String,
    val advertisement: Int,
    val advertisementLabel: String,
    val browseWeb: Int,
    val browseWebLabel: String,
    val isMonitored: Boolean,
    val bizPicture: String? = null,
    val risk: Int? = null,
    val tags: List<AppTag>? = null,
    var signed: Boolean = false,
    val icpNumber: String = "",
    val privacyLink: String = ""
) : Serializable {
    val bizPic: String?
        get() = bizPicture
    val riskLevel: Int
        get() = risk ?: 0
    val riskTags: List<AppTag>?
        get() = tags
}
