/*
 * Parses a picture-search switch reply: a message and an integer forbidden flag, each nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPicSearchSwitchMode(
        @SerializedName("msg")
        val msg: String? = null,

        @SerializedName("forbidden")
        val forbidden: Int? = null,)
