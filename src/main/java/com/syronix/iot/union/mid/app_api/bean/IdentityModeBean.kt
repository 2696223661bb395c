/*
 * Holds an identity check result parsed by Gson, with pass, age and msg all nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class IdentityModeBean(
    @SerializedName("pass")
    val pass: Int? = null,
    @SerializedName("age")
    val age: Int? = null,//年龄段识别结果
    @SerializedName("msg")
    val msg: String? = null  //备注、原因
)
