package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Ble设备绑定 绑定接口
 * **/
data class BleBindConfirmRespData(

    @SerializedName("cids")
    val cids: List<Long>? = null,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("device_id")
    val device_id: Long?


)
