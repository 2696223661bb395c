package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
device : 设备信息
adminProfile : 管理员信息
 */
data class LanleTiaCheckRespData(
    @SerializedName("binded")
    val binded: Int,
    @SerializedName("bindType")
    val bindType: Int,
    @SerializedName("role")
    val role: Int,
    @SerializedName("share")
    val share: Int,
    @SerializedName("shareCid")
    val shareCid: Int,
    @SerializedName("cids")
    val cids: List<Long>?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("device")
    val device: Device?,
    @SerializedName("adminProfile")
    val adminProfile: AppAdminProfile?,
    @SerializedName("childProfiles")
    val childProfiles: List<Child>?
) : Serializable
