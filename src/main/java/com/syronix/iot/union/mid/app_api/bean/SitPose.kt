/*
 * Gson-mapped state and remindInterval; both are nullable, so either may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SitPose(
    @SerializedName("state")
    var state: Int?,
    @SerializedName("remindInterval")
    var remindInterval: Long?
)
