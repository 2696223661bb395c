/*
 * Gson model for one school as listed by AppLocationApi, with a Long id and region names using the
 * same keys as ProvinceCityArea.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class School(
    @SerializedName("areaName") val areaName: String,
    @SerializedName("cityName") val cityName: String,
    @SerializedName("provinceName") val provinceName: String,
    @SerializedName("schoolId") val schoolId: Long,
    @SerializedName("schoolName") val schoolName: String,
    @SerializedName("schoolType") val schoolType: String
)
