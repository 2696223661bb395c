/*
 * Maps a reply of grade ids, a title, tips and ScoreSystemConfig entries, each null when absent;
 * ScoreSystemConfig must also implement Serializable for serialization to succeed.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppScoreConfigRespData(
        @SerializedName("gradeIds") val gradeIds: List<Int>? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("tips") val tips: String? = null,
        @SerializedName("scoreSystems") val scoreSystems: List<ScoreSystemConfig>? = null
) : Serializable
