/*
 * Holds one optional meaning string; Serializable, so Java serialization can write it.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class YiCuoNew(
    @SerializedName(value = "meaning")
    val meaning: String? = null
) : Serializable
