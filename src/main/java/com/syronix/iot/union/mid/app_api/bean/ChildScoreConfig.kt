/*
 * Serializable score settings: a scoring-system code and per-subject entries, each left null when
 * missing from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChildScoreConfig(
    @SerializedName("scoreSystemCode")
    var scoreSystemCode: Int? = null,
    @SerializedName("subjectScores")
    var subjectScores: List<ChildSubjectScore>? = null
) : Serializable
