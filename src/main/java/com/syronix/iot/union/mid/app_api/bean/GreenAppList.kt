/*
 * Wraps the PadAppInfo entries that Gson reads from the JSON key "list".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GreenAppList(
    @SerializedName("list") val list: List<PadAppInfo>
) : Serializable
