/*
 * Holds four nullable integer app-center install and update settings, each read by Gson from the
 * snake_case JSON key named in its annotation.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCenterSetting(

    @SerializedName("watch_automatic_install")
    var watchAutomaticInstall: Int?,
    @SerializedName("watch_allow_flow_install")
    var watchAllowFlowInstall: Int?,
    @SerializedName("watch_wlan_automatic_update")
    var watchWlanAutomaticUpdate: Int?,
    @SerializedName("watch_allow_wlan_install")
    var watchAllowWlanInstall: Int?
)
