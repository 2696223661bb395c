/*
 * Wraps one optional name read by Gson; it stays null when missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class  SubjectAndTypeData(
    @SerializedName("name")
    val name: String? = null

) : Serializable
