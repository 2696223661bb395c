/*
 * Serializable Gson-mapped list of explanation strings plus a phonetic, each defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChExplain(

    @SerializedName("explains")
    val explains: List<String>? = null,

    @SerializedName("phonetic")
    val phonetic: String? = null

) : Serializable
