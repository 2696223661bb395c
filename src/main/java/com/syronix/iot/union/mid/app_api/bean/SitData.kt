/*
 * Pairs nullable Today and Yesterday records, mapped by Gson from the same-named JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SitData(
    @SerializedName("today")
    var today: Today?,
    @SerializedName("yesterday")
    var yesterday: Yesterday?
)
