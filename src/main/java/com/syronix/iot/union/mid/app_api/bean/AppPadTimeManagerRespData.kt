/*
 * Holds pad time-management settings parsed from JSON by Gson, mapping lowercase wire keys onto
 * camel-case properties.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Each value is a nullable raw Int, null when its key is absent; nothing checks its range or unit.
 */
data class AppPadTimeManagerRespData(

        @SerializedName("indulgemode")
        val indulgeMode: Int? = null,

        @SerializedName("workday")
        val workday: Int? = null,

        @SerializedName("weekend")
        val weekend: Int? = null,

        @SerializedName("indulgeonce")
        val indulgeOnce: Int? = null,

        @SerializedName("sleeptime")
        val sleepTime: Int? = null,

        @SerializedName("oncetime")
        val onceTime: Int? = null,
)
