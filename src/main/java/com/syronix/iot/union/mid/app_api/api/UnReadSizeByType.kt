/*
 * Holds unread notification counts split into three categories.
 */
package com.syronix.iot.union.mid.app_api.api

data class UnReadSizeByType(
    val device: Int,           //设备通知
    val auth: Int,             //业务通知
    val sys: Int               //系统通知
)
