/*
 * Gson target for one nullable integer under the "msindex" key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadOftenOnlineRespData(
    @SerializedName("msindex") val msindex: Int? = null
)
