/*
 * Carries a status code and phone string that Gson maps from same-named JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LockWatch(
    @SerializedName("status")
    var status: Int,
    @SerializedName("phone")
    var phone: String,
) : Serializable
