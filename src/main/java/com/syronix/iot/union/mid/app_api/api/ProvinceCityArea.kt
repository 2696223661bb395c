/*
 * Gson model naming a province, city and area; SchoolResp carries it under the "domain" key.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class ProvinceCityArea(
    @SerializedName("provinceName") val provinceName: String,
    @SerializedName("cityName") val cityName: String,
    @SerializedName("areaName") val areaName: String
)
