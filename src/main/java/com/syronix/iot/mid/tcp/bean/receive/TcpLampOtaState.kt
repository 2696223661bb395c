/*
 * Carries a device's OTA progress report, with download_percent and status; Gson maps the
 * snake_case JSON keys onto these nullable fields.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class TcpLampOtaState(
    @SerializedName("device_id")
    var deviceId : Long ?= null,
    @SerializedName("status")
    var status : Int ?= null,
    @SerializedName("download_percent")
    var downloadPercent : Int ?= null,
    @SerializedName("message")
    var message : String ?= null
): TcpRBean
