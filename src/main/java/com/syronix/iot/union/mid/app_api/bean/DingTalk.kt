/*
 * Wraps the non-null forbidden_both Int from Gson; it has no default value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DingTalk(
    @SerializedName("forbidden_both")
    var forbiddenBoth: Int
) : Serializable
