/*
 * Holds one nullable readStatus Boolean, so null shows the key was missing, apart from true or
 * false.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppFeedbackIsReadData(
    @SerializedName("readStatus")
    val readStatus: Boolean? = null
)
