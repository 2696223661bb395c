/*
 * Gson model pairing a list of ReasonDetail entries, read from JSON key list, with nullable
 * identity_open and identity integers.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchReasonDetailRespData(
    @SerializedName("list") val reasonDetailList: MutableList<ReasonDetail>?,
    @SerializedName("identity_open") val identityOpen: Int? = null,
    @SerializedName("identity") val identity: Int? = null
)
