package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Ble设备绑定 检测接口
 * ***/
data class BleBindCheckRespData(

    @SerializedName("binded")
    val binded: Int,

    @SerializedName("cids")
    val cids: List<Long>?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("adminProfile")
    val adminProfile: AdminProfileData?

)
