/*
 * Records a position with two timestamps, coordinates, radius, indoor values and an optional
 * Deviation.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Geo(
    @SerializedName("ctime")
    val ctime: Long,
    @SerializedName("server_time")
    val serverTime: Long,
    @SerializedName("ext")
    val ext: String?,
    @SerializedName("geo_type")
    var geoType: Int,
    @SerializedName("indoor")
    var indoor: Int,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("radius")
    val radius: Double,
    @SerializedName("correct")
    val correct: Deviation?,
    @SerializedName("display_indoor")
    val displayIndoor: Int?
) : Serializable {

    /**
     * Prefers the Deviation's ext, then this one; blank or null counts as missing, so correct.ext
     * " " with ext "B1" gives "B1", and both blank give null.
     */
    fun availableExt() = when {
        !correct?.ext.isNullOrBlank() -> correct?.ext
        !ext.isNullOrBlank() -> ext
        else -> null
    }
}
