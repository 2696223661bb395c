/*
 * Answer text plus picList strings, both defaulting to null, and only content can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AnswerData (
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("picList")
    val picList:List<String>? = null
)
