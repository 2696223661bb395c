/*
 * Holds one wrong-book entry with a required num and a course name that stays null when it is not
 * given.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WrongBookItem(
    @SerializedName("num")
    val num: Int,
    @SerializedName("courseName")
    val courseName: String? = null,
) : Serializable
