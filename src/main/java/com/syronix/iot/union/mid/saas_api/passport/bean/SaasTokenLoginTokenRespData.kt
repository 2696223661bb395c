/*
 * Gson fills these four fields from their JSON keys; each stays null when its key is missing.
 */
package com.syronix.iot.union.mid.saas_api.passport.bean

import com.google.gson.annotations.SerializedName

data class SaasTokenLoginTokenRespData(
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("show") val show: Int? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("vcodeId") val vcodeId: String? = null,
)
