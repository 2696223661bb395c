/*
 * Wraps a list of wrong-book items along with a count that is kept as a String, not a number.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WrongBook(
    @SerializedName("count")
    val count: String,
    @SerializedName("dataList")
    val dataList: MutableList<WrongBookItem>,
) : Serializable
