/*
 * Holds eye-care settings read from and written to JSON, with Gson's SerializedName binding each
 * snake_case key to a camelCase property. Every field is nullable and none has a default, so any
 * key missing from the JSON is left null and callers must handle that.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable lets a whole instance go through Java serialization.
 */
data class EyeConfig(
    @SerializedName("app_lock_enable")
    var appLockEnable: Int?,
    @SerializedName("light_alert")
    var lightAlert: Int?,
    @SerializedName("distance_alert")
    var distanceAlert: Int?,
    @SerializedName("lie_alert")
    var lieAlert: Int?,
    @SerializedName("shake_alert")
    var shakeAlert: Int?,
    @SerializedName("once_time_limit_enable")
    var onceTimeLimitEnable: Int?,
    @SerializedName("using_time")
    var usingTime: Long?,
    @SerializedName("rest_time")
    var restTime: Long?,
    @SerializedName("forbid_skip_rest")
    var forbidSkipRest: Int?,
    @SerializedName("sit_alert")
    var sitAlert: Int?,
    @SerializedName("sit_frequency")
    var sitFrequency: Int?,
    @SerializedName("sit_posture_correction")
    var sitPostureCorrection: Int?
) : Serializable
