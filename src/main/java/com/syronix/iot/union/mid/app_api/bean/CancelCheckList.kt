/*
 * Carries two nullable PayContractItems lists; boundDeviceList reads the key device_bind_items,
 * and absent keys leave null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class CancelCheckList(
    @SerializedName("device_bind_items")
    val boundDeviceList: List<PayContractItems>? = null,
    @SerializedName("pay_contract_items")
    val payContractItems: List<PayContractItems>? = null
)
