/*
 * Gson model for a token-login response; each field is nullable and ends up null when its JSON key
 * is missing.
 */
package com.syronix.iot.union.mid.saas_api.passport.bean

import com.google.gson.annotations.SerializedName

class SaasTokenLoginRespData (
    // 是否新用户
    @SerializedName("isNewUser") val isNewUser: Int? = null,
    // 用户id
    @SerializedName("uid") val uid: Long? = null,
    // 登录凭证
    @SerializedName("zybuss") val zybuss: String? = null,

)
