/*
 * Holds four integer forbidden flags that Gson reads from snake_case JSON keys; the properties are
 * var, so they can change after parsing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QQ(
    @SerializedName("forbidden_dynamic")
    var forbiddenDynamic: Int,
    @SerializedName("forbidden_program")
    var forbiddenProgram: Int,
    @SerializedName("forbidden_viewpoint")
    var forbiddenViewpoint: Int,
    @SerializedName("forbidden_web")
    var forbiddenWeb: Int
):Serializable
