/*
 * Gson maps the isNewUser and zybuss keys into this data; absent keys stay null.
 */
package com.syronix.iot.union.mid.saas_api.passport.bean

import com.google.gson.annotations.SerializedName

data class SaasOnePassLoginRespData(
    @SerializedName("isNewUser") val isNewUser: Int? = null,
    @SerializedName("zybuss") val zybuss: String? = null
)
