/*
 * Received home operation pop message whose device, child and grade ids arrive under snake_case
 * JSON keys, while fromMsg and type keep camelCase.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * The properties are var, so handlers can change them after parsing.
 */
data class MessageGetHomeOperationPop(
    @SerializedName("device_id")
    var deviceId: Long? = null,
    @SerializedName("child_id")
    var childId: Long? = null,
    @SerializedName("fromMsg")
    var fromMsg: Int? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("grade_id")
    var gradeId: Int? = null,
    @SerializedName("sn")
    var sn: String? = null,
) : TcpRBean {
    override fun toString(): String {
        return "MessageGetHomeOperationPop(deviceId=$deviceId, childId=$childId, fromMsg=$fromMsg" +
                ", type=$type, gradeId=$gradeId, sn=$sn)"
    }
}
