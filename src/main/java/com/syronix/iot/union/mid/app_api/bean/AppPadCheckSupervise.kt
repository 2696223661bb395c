/*
 * Gson response holding the integer read from the "inplan" key. Null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadCheckSupervise(@SerializedName(value = "inplan")val inplan: Int? = null)
