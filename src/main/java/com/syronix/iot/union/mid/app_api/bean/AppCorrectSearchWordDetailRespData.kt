/*
 * Gson model whose WordDetail list comes from JSON key result rather than list, plus nullable
 * identity_open and identity integers.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchWordDetailRespData(
    @SerializedName("result") val wordDetailList: MutableList<WordDetail>?,
    @SerializedName("identity_open") val identityOpen: Int? = null,
    @SerializedName("identity") val identity: Int? = null
)
