/*
 * Maps a JSON reply holding two optional integers, show and skip_way.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppScoreShowResData (
        @SerializedName("show") val show: Int? = null,
        @SerializedName("skip_way") val skipWay: Int? = null
)
