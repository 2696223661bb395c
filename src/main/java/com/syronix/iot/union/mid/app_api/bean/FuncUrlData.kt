/*
 * Groups optional OAID certificate and DOH data from the android_oaid_cert and DOH keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FuncUrlData(
    @SerializedName("android_oaid_cert")
    var oaidCertData: OaidCertData? = null,
    @SerializedName("DOH")
    var doh: DOHData? = null,
) : Serializable
