/*
 * One day's homework entry mapped by Gson from the "count", "date" and "showFocus" keys; every
 * field is a nullable Long defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DuxueHomeworkDailyCountListData(
    @SerializedName("count")
    val count: Long? = null,
    @SerializedName("date")
    val date: Long? = null,
    @SerializedName("showFocus")
    val showFocus: Long? = null
) : Serializable
