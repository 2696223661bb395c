/*
 * Gson response carrying optional id and is_add integers, both defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCheckAddWrongBookRespData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("is_add")
    val isAdd: Int? = null
) {
}
