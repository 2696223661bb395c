/*
 * Holds the privacy-policy version number from JSON, or null if absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPrivacyPolicyVersionRespData (

        @SerializedName("version")
        val version: Int? = null,
)
