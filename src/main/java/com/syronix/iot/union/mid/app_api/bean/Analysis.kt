/*
 * Gson wrapper for thinkingAnalysis, whose null default lets Analysis() build an empty instance.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Analysis(
    @SerializedName("thinkingAnalysis")
    val thinkingAnalysis: ThinkingAnalysis? = null
)
