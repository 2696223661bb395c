/*
 * Pairs a forbidden_param value and name with a nullable state, the only property that can be
 * reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ForbiddenMappingEntry(
    @SerializedName("forbidden_param")
    val forbiddenParam: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("state")
    var state: Int?
) : Serializable
