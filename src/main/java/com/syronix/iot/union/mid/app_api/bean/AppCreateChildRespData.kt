/*
 * Response data that Gson fills from the JSON "child_id" field.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * childId is null when the response has no child_id field.
 */
data class AppCreateChildRespData(

    @SerializedName("child_id")
    val childId: Long? = null
)
