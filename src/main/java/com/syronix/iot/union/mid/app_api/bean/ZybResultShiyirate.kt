/*
 * Gson fills both nullable Strings; a numeric userate such as 0.8 becomes the text "0.8".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultShiyirate (
        @SerializedName("hanyushiyi")  val hanyushiyi:String? = null,
        @SerializedName("userate")  val userate:String? = null
) : Serializable
