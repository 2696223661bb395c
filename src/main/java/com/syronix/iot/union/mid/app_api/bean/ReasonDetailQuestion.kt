/*
 * Models one question entry read from JSON by Gson; every field is nullable, so a missing key
 * leaves null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ReasonDetailQuestion(
    @SerializedName("index")
    val index: Int?,
    @SerializedName("style")
    val style: Int?,
    @SerializedName("correctFormula")
    val correctFormula: String?,
    @SerializedName("question")
    val question: String?
)
