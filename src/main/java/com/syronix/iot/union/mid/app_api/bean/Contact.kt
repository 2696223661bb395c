/*
 * Holds one contact parsed by Gson, with each field bound to a JSON key; every field is nullable
 * and defaults to null, so any key absent from the JSON stays null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The three underscore-prefixed flags are var, unlike the other fields, so they can be changed
 * after the object is built.
 */
data class Contact(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("role")
    val role: Int? = null,
    @SerializedName("userId")
    val userId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("roleName")
    val roleName: String? = null,
    //******独立参数***********/
    @SerializedName("_isAdmin")
    var isAdmin: Boolean? = null,
    @SerializedName("_enableTransfer")
    var enableTransfer: Boolean? = null,
    @SerializedName("_enableRevoke")
    var enableRevoke: Boolean? = null,

)
