/*
 * Gson reads the JSON "list" array into result, and fills each Behaviour entry's properties from
 * keys of the same name.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadBehaviourRespData(
        @SerializedName("list")
        val result: List<Behaviour>? = null
) {
    /**
     * Only type and subType are var, so they can be reassigned after parsing; any field may be
     * null.
     */
    data class Behaviour(
            @SerializedName("timestamp")
            val timestamp: Long? = null,
            @SerializedName("type")
            var type: Int? = null,
            @SerializedName("subType")
            var subType: Int? = null,
            @SerializedName("appName")
            val appName: String? = null,
            @SerializedName("behaviour")
            val behaviour: String? = null
    )
}
