/*
 * Binding message linking a pad device and a cat device, each given by id and serial number.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * All fields default to null, so absent JSON keys, including child_ids, stay null rather than
 * empty.
 */
data class TcpPadCatBind(
    @SerializedName("op")
    val op: String? = null,
    @SerializedName("pad_device_id")
    val padDeviceId: Long? = null,
    @SerializedName("cat_device_id")
    val catDeviceId: Long? = null,
    @SerializedName("pad_sn")
    val padSn: String? = null,
    @SerializedName("cat_sn")
    val catSn: String? = null,
    @SerializedName("bind_id")
    val bindId: Long? = null,
    @SerializedName("parent_id")
    val parentId: Long? = null,
    @SerializedName("child_ids")
    val childIds: List<Long>? = null
): TcpRBean
