/*
 * Describes one emergency contact as read by Gson. Id, photo, phone and name are fixed once built,
 * while type and emergencyType are vars and can change afterwards; the JSON key emergency_type
 * fills emergencyType.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmergencyContact(
    @SerializedName("id")
    val id: Long,//紧急联系人id
    @SerializedName("photo")
    val photo: String,//紧急联系人头像
    @SerializedName("phone")
    val phone: String,//紧急联系人电话
    @SerializedName("name")
    val name: String,//紧急联系人姓名
    @SerializedName("type")
    var type: Int,//紧急联系人关系
    @SerializedName("emergency_type")
    var emergencyType: Int,//紧急联系人类型
):Serializable
