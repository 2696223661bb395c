/*
 * Wraps one optional subjectAndType object, which stays null when the key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadHomeworkBaseContentData(
    @SerializedName("subjectAndType")
    val subjectAndType: SubjectAndTypeData? = null
) : Serializable
