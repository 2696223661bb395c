/*
 * Describes one element of DeviceAnswer's list, mapped by Gson from snake_case JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep those defaults: child_switch is empty and
 * flat_switch is 1.
 */
data class DeviceAnswerSwitches(
    @SerializedName("answer_switch")
    val answer_switch: Int? = null,
    @SerializedName("device_id")
    val device_id: Long? = null,
    @SerializedName("device_name")
    val device_name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("series")
    val series: String? = null,
    @SerializedName("child_switch")
    val child_switch: List<AnswerSwitchChild> = emptyList(),
    @SerializedName("flat_switch")
    val flat_switch: Int = 1
)
