/*
 * Received acceptance of a remote supervised device application, identified by applyId and
 * carrying a Long timestamp.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class RemoteSupervisedDeviceAccept(
    @SerializedName("applyId")
    val applyId: String? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null,
) : TcpRBean {
    /**
     * Shows applyId and timestamp, each null when absent.
     */
    override fun toString(): String {
        return "RemoteSupervisedDeviceAccept(applyId=$applyId, timestamp=$timestamp)"
    }
}
