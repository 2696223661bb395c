/*
 * Gson model pairing a SearchDetail list, read from JSON key list, with nullable scalars; only
 * is_vip and course are var, so they can be reassigned after parsing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchSearchDetailRespData(
    @SerializedName("list") val searchDetailList: MutableList<SearchDetail>?,
    @SerializedName("identity_open") val identityOpen: Int? = null,
    @SerializedName("is_vip") var is_vip: Int? = null,
    @SerializedName("course") var course: String? = null,
    @SerializedName("identity") val identity: Int? = null,
    @SerializedName("sn") val sn: String? = null
)
