/*
 * Gson-readable, Serializable wrapper holding a nullable list of per-day homework counts taken
 * from the "list" key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DuxueHomeworkDailyCountData(
    @SerializedName("list")
    val list: List<DuxueHomeworkDailyCountListData>? = null
) : Serializable
