/*
 * Gson response for a control password check. A missing result field leaves null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadCheckControlPwdRespData(@SerializedName(value = "result") val result: Boolean? = null)
