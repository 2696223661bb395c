/*
 * Gson-mapped sound entry of id, name, url and select; every field is nullable, so any of them may
 * be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Sound(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("select")
    var select:Int?
)
