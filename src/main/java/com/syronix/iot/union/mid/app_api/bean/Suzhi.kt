/*
 * A Serializable Gson bean that maps the JSON key forbidden_both onto a single mutable Int field.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Suzhi(@SerializedName("forbidden_both") var forbiddenBoth: Int) : Serializable
