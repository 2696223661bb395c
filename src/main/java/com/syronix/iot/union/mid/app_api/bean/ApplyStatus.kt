/*
 * Carries a numeric application status and an optional admin contact, null by default.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ApplyStatus(
    //0-验证身份，1-保护期，2-审核中，3-全部通过，4-审核驳回
    val status : Int,
    @SerializedName("adminProfile")
    val adminProfile : Contact?= null,
)
