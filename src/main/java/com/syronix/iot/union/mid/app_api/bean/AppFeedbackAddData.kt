/*
 * Holds one code string read by Gson, left null when the key is missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppFeedbackAddData(
    @SerializedName("code")
    val code: String? = null,
)
