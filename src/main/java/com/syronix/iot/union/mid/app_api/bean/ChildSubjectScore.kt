/*
 * Serializable pair read by Gson; both values stay null when their JSON keys are absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChildSubjectScore(
    @SerializedName("subjectId")
    var subjectId: Int? = null,//学科Id
    @SerializedName("rangeCode")
    var rangeCode: String? = null//成绩代码
) : Serializable
