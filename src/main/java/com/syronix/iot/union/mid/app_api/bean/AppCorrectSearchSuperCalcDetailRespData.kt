/*
 * Gson model holding an error formula and a correct formula as nullable strings, alongside the
 * nullable identity_open and identity integers.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchSuperCalcDetailRespData(
    @SerializedName("errorFormula") val errorFormula: String?,
    @SerializedName("correctFormula") val correctFormula: String?,
    @SerializedName("identity_open") val identityOpen: Int? = null,
    @SerializedName("identity") val identity: Int? = null
)
