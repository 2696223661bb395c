/*
 * Maps a Gson reply on a device's membership: status codes, deadlines kept as Long values, device
 * and child details, and integer flags such as support4G. The companion constants name the integer
 * status codes.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * A missing status key leaves status null, not 0, so test for null before comparing it with
 * STATUS_DISABLE.
 */
data class AppSellMemberShipStatusRespData (
        @SerializedName("series") val series: Int? = null,
        @SerializedName("status") val status: Int? = null,
        @SerializedName("vipAudioStatus") val vipAudioStatus: Int? = null,
        @SerializedName("vipAudioDeadline") val vipAudioDeadline: Long? = null,
        @SerializedName("svipStatus") val svipStatus: Int? = null,
        @SerializedName("vipSvipDeadline") val vipSvipDeadline: Long? = null,
        @SerializedName("sn") val sn: String? = null,
        @SerializedName("deviceName") val deviceName: String? = null,
        @SerializedName("devicePic") val devicePic: String? = null,
        @SerializedName("childName") val childName: String? = null,
        @SerializedName("expireDate") val expireDate: String? = null,
        @SerializedName("support4G") val support4G: Int? = null,
        @SerializedName("contractStatus") val contractStatus: Int? = null
){
    companion object {
        /**
         * Zero and 2 carry no comment here, so their meaning rests on their names alone.
         */
        const val STATUS_DISABLE = 0

        // 会员有效
        const val STATUS_VALID = 1

        // 会员过期
        const val STATUS_EXPIRED = -1

        // 会员无效
        const val STATUS_INVALID = -2

        const val STATUS_TEMPORARY = 2
    }
}
