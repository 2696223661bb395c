/*
 * Holds the list that Gson reads from the deviceAnswerSwitches key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The list stays null when the key is absent.
 */
data class DeviceAnswer(
    @SerializedName("deviceAnswerSwitches")
    val switches: List<DeviceAnswerSwitches>? = null
)
