/*
 * Wraps the optional baseContent object, so subjectAndType sits behind two nullable levels.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadHomeworkContentData(
    @SerializedName("baseContent")
    val baseContent: PadHomeworkBaseContentData? = null
) : Serializable
