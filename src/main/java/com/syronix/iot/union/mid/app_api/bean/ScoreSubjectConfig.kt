/*
 * Gson-mapped subject entry: an id, a name and its score ranges, each nullable and defaulting to
 * null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScoreSubjectConfig(
    @SerializedName("subjectId") val subjectId: Int? = null,
    @SerializedName("subjectName") val subjectName: String? = null,
    @SerializedName("scoreRanges") val scoreRanges: List<ScoreRangeConfig>? = null,
) : Serializable
