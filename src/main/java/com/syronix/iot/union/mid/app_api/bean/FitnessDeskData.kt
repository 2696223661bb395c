/*
 * Holds integer score, binded and sitPoseState values, two score texts and two nullable record
 * lists.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists and absent keys stay 0, empty
 * or null.
 */
data class FitnessDeskData(
    @SerializedName("badPoseInfo")
    var badPoseInfo: MutableList<BadPoseInfo>? = null,

    @SerializedName("binded")
    var binded: Int = 0,

    @SerializedName("score")
    var score: Int = 0,

    @SerializedName("scoreSubText")
    var scoreSubText: String = "",

    @SerializedName("scoreText")
    var scoreText: String = "",

    @SerializedName("sitData")
    var sitData: MutableList<SitDataBean>? = null,

    @SerializedName("sitPoseState")
    var sitPoseState: Int = 0
)
