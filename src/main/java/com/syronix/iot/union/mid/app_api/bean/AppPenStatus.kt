/*
 * Carries a pen's study mode, online status and display flags from JSON, with helpers that flip
 * mode or status between their two codes.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPenStatus(
    @SerializedName("study_mode")
    val study_mode: Int?,
    @SerializedName("online_status")
    val online_status: Int?,
    @SerializedName("show_key_point")
    val show_key_point: String? = null,
    @SerializedName("show_video")
    val show_video: String? = null,
    @SerializedName("show_analysis")
    val show_analysis: String? = null
) {

    companion object {
        const val ONLINE = 1
        const val UNONLINE = 0
        const val PARENT_MODE = 1
        const val STUDENT_MODE = 2

        /**
         * Anything but ONLINE, null included, yields ONLINE: 1 gives 0, while 0 or null give 1.
         */
        fun oppositeOnlineStatus(onlineStatus: Int?): Int {
            return if (onlineStatus == ONLINE) {
                UNONLINE
            } else {
                ONLINE
            }
        }

        /*
         * 获取相反的模式
         */
        fun oppositeStudyMode(mode: Int?): Int {
            // Only PARENT_MODE yields STUDENT_MODE; 1 gives 2, while 2, 0 or null give 1.
            return if (mode?.let { it == PARENT_MODE } == true) {
                STUDENT_MODE
            } else {
                PARENT_MODE
            }
        }
    }
}
