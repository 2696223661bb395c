/*
 * Gson-mapped child entry; keys missing from the JSON keep the defaults 1, 0L and empty strings.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AnswerSwitchChild(
    @SerializedName("answer_switch")
    val answer_switch: Int = 1,
    @SerializedName("child_id")
    val child_id: Long = 0L,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("photo")
    val photo: String = ""
)
