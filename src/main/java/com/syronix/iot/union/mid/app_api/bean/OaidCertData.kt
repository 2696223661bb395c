/*
 * Carries a single url string and is Serializable, so it can pass through Java serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OaidCertData(

    @SerializedName("url")
    var url: String = "",

): Serializable
