/*
 * Wraps the JSON "list" array of config items, which Gson may leave null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadCtrlConfigCommon(
    @SerializedName("list")
    val cfgList: List<PadCtrlConfigCommonItem>?,
) : Serializable
