/*
 * Holds optional question content, a list of picList strings and a class value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Because class is a Kotlin keyword, the JSON key "class" is mapped to aClass.
 */
data class QuestionData(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("picList")
    val picList: List<String>? = null,
    @SerializedName("class")
    val aClass: String? = null
)
