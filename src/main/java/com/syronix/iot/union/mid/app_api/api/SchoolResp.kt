/*
 * Gson model for the location search: the matched schools plus the region object read from
 * "domain".
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class SchoolResp(
    @SerializedName("school_list") val school_list: List<School>,
    @SerializedName("domain") val province_city: ProvinceCityArea
)
