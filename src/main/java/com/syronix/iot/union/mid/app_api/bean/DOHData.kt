/*
 * Pairs a url with an optional list of ip strings, which Gson reads from same-named JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DOHData(

    @SerializedName("url")
    var url: String = "",

    @SerializedName("ip")
    var ip: List<String>? = null

) : Serializable
