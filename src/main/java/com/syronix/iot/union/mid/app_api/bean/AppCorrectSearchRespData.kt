/*
 * Gson model of a correction-search response with five nullable scalars; the JSON key
 * titlebarContent maps to the camel-cased property titleBarContent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchRespData(
    @SerializedName("courseId") val courseId: Int? = null,
    @SerializedName("isHandWring") val isHandWring: Int? = null,
    @SerializedName("rotateAngle") val rotateAngle: Int? = null,
    @SerializedName("titlebarContent") val titleBarContent: String? = null,
    @SerializedName("sid") val sid: String? = null
)
