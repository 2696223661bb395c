/*
 * Top-level score-system config (code, name, subjects with ranges), Serializable so the whole tree
 * can be passed intact.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScoreSystemConfig(
    @SerializedName("scoreSystemCode") val scoreSystemCode: Int? = null,
    @SerializedName("scoreSystemName") val scoreSystemName: String? = null,
    @SerializedName("subjects") val subjects: List<ScoreSubjectConfig>? = null,
) : Serializable
