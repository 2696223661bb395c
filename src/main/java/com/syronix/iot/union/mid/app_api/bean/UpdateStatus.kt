/*
 * Carries firmware upgrade progress parsed from JSON: a status code, a message and a download
 * percent, with status compared against the companion constants.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class UpdateStatus(
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String,
    @SerializedName("download_percent") val downloadPercent: Int
) {
    companion object {
        const val UPGRADE_IDLE: Int = 0 //空闲终端状态，即无固件包下载和升级的动作
        const val UPGRADE_DOWNLOADING: Int = 1 //固件包下载中
        const val UPGRADE_UPDATING: Int = 2 //固件升级中
        const val UPGRADE_SUCCESS: Int = 3 //本次升级成功结束
        /**
         * Failure is the only negative code; the other codes run 0 to 3 in upgrade order.
         */
        const val UPGRADE_STATUS_FAILED: Int = -1 //升级失败
    }
}
