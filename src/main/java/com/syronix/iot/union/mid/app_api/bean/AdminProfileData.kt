/*
 * Gson-mapped profile record with role code and name, phone, name, id and userId; all fields are
 * non-null and have no defaults, so Kotlin callers must pass every value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AdminProfileData (
    @SerializedName("role")
    val role: Int,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("roleName")
    val roleName: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("userId")
    val userId: Long
)
