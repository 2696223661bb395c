/*
 * Holds a Gson-mapped supervision record with a nullable status code and a nullable supervision
 * time.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Supervise(
    @SerializedName("status")
    var status: Int?,
    @SerializedName("superviseTime")
    var superviseTime: Long?
)
