/*
 * Carries a subject id and a range code read by Gson; both default to null when not set.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubjectScoreSubmit(
    @SerializedName("subjectId")
    val subjectId: Int? = null,
    @SerializedName("rangeCode")
    val rangeCode: String? = null

) : Serializable
