/*
 * Describes one pay contract item, pairing contract fields with device fields, for Gson to read.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent numeric keys stay 0L, not null.
 */
data class PayContractItems(
    @SerializedName("contract_channel_code")
    val contract_channel_code: Long? = 0L,
    @SerializedName("contract_code")
    val contract_code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("device_id")
    val device_id: Long? = 0L,
    @SerializedName("device_name")
    val device_name: String? = null,
    @SerializedName("sn")
    val sn: String? = null
)
