/*
 * Gson model mapping the JSON keys "1", "2" and "3" to three integer properties.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class ReadStatusByType(
    @SerializedName("1") val tab1: Int,
    @SerializedName("2") val tab2: Int,
    @SerializedName("3") val tab3: Int
)
