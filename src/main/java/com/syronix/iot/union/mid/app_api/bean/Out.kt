/*
 * Gson-mapped serializable holder for the forbidden_out_install integer flag from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Out(
    @SerializedName("forbidden_out_install")
    var forbiddenOutInstall: Int
) : Serializable
