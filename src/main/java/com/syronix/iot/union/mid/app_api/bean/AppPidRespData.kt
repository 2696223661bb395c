/*
 * Holds photo, phone and name strings from JSON, each null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPidRespData (

        @SerializedName("photo")
        val photo: String? = null,

        @SerializedName("phone")
        val phone: String? = null,

        @SerializedName("name")
        val name: String? = null,
)
