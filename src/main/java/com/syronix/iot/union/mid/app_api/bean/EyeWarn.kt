/*
 * Holds warning values parsed by Gson. Every parameter defaults to 0, so Kotlin emits a
 * no-argument constructor and any key absent from the JSON stays 0.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EyeWarn(
    @SerializedName("bright_warn")
    var brightWarn: Int = 0,
    @SerializedName("dark_warn")
    var darkWarn: Int = 0,
    @SerializedName("distance_warn")
    var distanceWarn: Int = 0,
    @SerializedName("lie_warn")
    var lieWarn: Int = 0,
    @SerializedName("shark_warn")
    var sharkWarn: Int = 0,
    @SerializedName("sit_warn")
    var sitWarn: Int = 0
) : Serializable
