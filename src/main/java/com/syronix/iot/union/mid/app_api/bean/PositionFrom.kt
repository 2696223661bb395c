/*
 * Holds latitude, longitude and a poi label read from JSON, and is Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PositionFrom(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("poi")
    val poi: String
) : Serializable
