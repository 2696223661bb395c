/*
 * Wraps the riskTags JSON list of AppTag; @Keep keeps it through code shrinking.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class RiskTags(
    @SerializedName("riskTags")
    val riskTags: List<AppTag>? = null
) : Serializable
