/*
 * Holds the four corner points of a quadrilateral as eight integer coordinates, read from and
 * written to JSON by Gson under matching key names.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0, so a corner absent from the JSON stays at 0.
 */
data class Coordinate(
    @SerializedName("topLeftX")
    val topLeftX: Int = 0,
    @SerializedName("topLeftY")
    val topLeftY: Int = 0,
    @SerializedName("downLeftX")
    val downLeftX: Int = 0,
    @SerializedName("downLeftY")
    val downLeftY: Int = 0,
    @SerializedName("downRightX")
    val downRightX: Int = 0,
    @SerializedName("downRightY")
    val downRightY: Int = 0,
    @SerializedName("topRightX")
    val topRightX: Int = 0,
    @SerializedName("topRightY")
    val topRightY: Int = 0
)
