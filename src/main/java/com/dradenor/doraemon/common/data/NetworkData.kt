package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName

/**
 * desc   : network type
 * └── uri : target's uri
 * └── st : start time
 * └── et : end time
 * └── req : request params
 * └── res : response result
 */
data class NetworkData(
    // target's uri
    @SerializedName("uri") var uri: String?,
    // start time
    @SerializedName("st") var st: Long?,
    // request params
    @SerializedName("req") var req: String?,
    // end time
    @SerializedName("et") var et: Long?,
    // response result
    @SerializedName("res") var res: String?
) : EventData(null, null, null, null, null, null)
