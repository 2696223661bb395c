package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class PadAppStoreList(
    val id: Long,
    val name: String,
    val appTotal: Int,
    val apps: MutableList<PadAppInfo>
) : Serializable
