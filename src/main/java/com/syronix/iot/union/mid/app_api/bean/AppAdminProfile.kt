/*
 * Holds a phone, ids and role read by Gson, all defaulting to null; implementing Serializable lets
 * Java serialization write it.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppAdminProfile (
    @SerializedName("phone")
    val phone : String? = null,
    @SerializedName("userId")
    val userId : Long? = null,
    @SerializedName("id")
    val id : Long? = null,
    @SerializedName("role")
    val role : Long? = null,
    @SerializedName("roleName")
    val roleName : String? = null
): Serializable
