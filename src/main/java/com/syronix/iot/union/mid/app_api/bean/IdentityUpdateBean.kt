/*
 * Maps an identity update reply from JSON to a mode string and a message, both nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class IdentityUpdateBean(
    @SerializedName("mode")
    var mode: String? = null,//final age_mode
    @SerializedName("msg")
    val msg: String? = null  //备注、原因
)
