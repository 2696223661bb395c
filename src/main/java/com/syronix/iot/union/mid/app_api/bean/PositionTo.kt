/*
 * Holds latitude, longitude, a poi label and an extra ext string from JSON, and is
 * Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PositionTo(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("poi")
    val poi: String,
    @SerializedName("ext")
    val ext: String
) : Serializable
