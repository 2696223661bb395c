/*
 * Gson maps device_id, device_name and sn into nullable fields; device_id defaults to 0L, the rest
 * to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

@Deprecated(message = "去掉，复用PayContractItems")
data class DeviceBindItems(
  @SerializedName("device_id")
  val device_id: Long? = 0L,
  @SerializedName("device_name")
  val device_name: String? = null,
  @SerializedName("sn")
  val sn: String? = null
)
