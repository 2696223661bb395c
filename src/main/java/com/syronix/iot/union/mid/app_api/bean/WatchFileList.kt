/*
 * Describes one watch file entry; its JSON keys match the property names, the size is kept as text
 * and the time as a Long.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class WatchFileList (

    @SerializedName("file_name") val file_name : String,
    @SerializedName("url") val url : String,
    @SerializedName("file_size") val file_size :String,
    @SerializedName("file_type") val file_type : String,
    @SerializedName("id") val id : String,
    @SerializedName("time") val time : Long

)
