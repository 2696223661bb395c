/*
 * Gson model for one notification message, plus companion constants used to read its subType and
 * status values.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * fromTime maps to stamp, and only link, subType, status and extra are declared nullable.
 */
data class AppNotificationMessage(
    @SerializedName("msgId")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("fromTime")
    val stamp: Long,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("readStatus")
    val readStatus: Int,
    @SerializedName("msgType")
    val msgType: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("link")
    val link: String?,
    @SerializedName("subType")
    val subType: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("extra")
    val extra: AppNotificationExtra?
){
    /**
     * subType 21 and 22 mark share notifications without and with an operation, and status holds
     * the share application's handling state.
     */
    companion object {
        // 分享系列
        const val SUB_TYPE_SHARE_WITHOUT_OPERATION = 21
        const val SUB_TYPE_SHARE_WITH_OPERATION = 22

        /**
         * Value 48 belongs to subType but sits outside the share series.
         */
        const val SUB_TYPE_MERGE_MMJ = 48

        // 分享申请处理状态
        const val STATUS_SHARE_INIT = 0
        const val STATUS_SHARE_REFUSED = 1
        const val STATUS_SHARE_AGREED = 2
        const val STATUS_SHARE_INVALID = 3
    }
}
