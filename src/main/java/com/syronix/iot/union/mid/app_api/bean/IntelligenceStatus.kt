/*
 * Gson maps a status object's JSON keys onto these fields, including the nested Sound and
 * AutoOpenTime objects.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var, so callers must null-check each one and can change it after
 * parsing.
 */
data class IntelligenceStatus(

    @SerializedName("delay")
    var delay : Long?,

    @SerializedName("sitSwitch")
    var sitSwitch : Int?,

    @SerializedName("soundSwitch")
    var soundSwitch : Int?,

    @SerializedName("upSwitch")
    var upSwitch : Int?,

    @SerializedName("sound")
    var sound : Sound?,

    @SerializedName("autoOpenTime")
    var autoOpenTime : AutoOpenTime?
)
