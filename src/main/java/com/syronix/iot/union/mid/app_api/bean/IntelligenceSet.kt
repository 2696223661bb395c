/*
 * Carries one nullable, mutable integer that Gson maps to the JSON key r.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class IntelligenceSet(

    @SerializedName("r")
    var r : Int?
)
