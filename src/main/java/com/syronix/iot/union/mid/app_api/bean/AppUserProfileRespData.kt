package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户信息数据
 */
data class AppUserProfileRespData(
    @SerializedName("mi_oauth_active")
    val authXM: Int = 0,
    /**
     * 已绑定的孩子
     */
    @SerializedName("childs")
    val children: List<Child>? = null,
    @SerializedName("bound_device_list")
    val boundDeviceList: List<Device>? = null,
    /**
     * 添加绑定孩子文案
     */
    @SerializedName("title")
    val title: String? = null,
    /**
     * 可绑定的孩子数
     */
    @SerializedName("maxBindChildCount")
    val maxBindChildCount: Int = 10,
)
