/*
 * Holds a Gson-mapped reply with a device id, a cids list, a diversion window and a grade id, each
 * null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppLanleTiaConfirmRespData(
        @SerializedName("device_id") val device_id: Long? = null,
        @SerializedName("cids") val cids: List<String>? = null,
        @SerializedName("diversion_window") val diversion_window: Int? = null,
        @SerializedName("grade_id") val gradeId: Int? = null
)
