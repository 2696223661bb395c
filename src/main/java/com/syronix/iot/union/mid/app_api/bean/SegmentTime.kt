/*
 * Maps limit_enable and configs; Java serialization of this class also needs each Config to be
 * Serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SegmentTime(
    @SerializedName("limit_enable")var limitEnable: Int,
    @SerializedName("configs")var configs: ArrayList<Config>
) : Serializable
