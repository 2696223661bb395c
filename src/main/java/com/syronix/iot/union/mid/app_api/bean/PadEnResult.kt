/*
 * Carries a nullable wordInfo object and a nullable detailList that Gson reads from the matching
 * JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PadEnResult(

    @field:SerializedName("wordInfo")
    val wordInfo: WordInfo? = null,

    @field:SerializedName("detailList")
    val detailList: List<DetailList>? = null
) : Serializable
