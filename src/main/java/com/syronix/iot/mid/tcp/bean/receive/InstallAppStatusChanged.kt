/*
 * Received notice of a change in install status for the app appId, with an action string and sn.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class InstallAppStatusChanged(
    @SerializedName("appId")
    val appId: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("sn")
    val sn: String? = null,
) : TcpRBean {
    /**
     * Prints every field, and null ones appear as "null".
     */
    override fun toString(): String {
        return "InstallAppStatusChanged(appId=$appId, status=$status, action=$action, sn=$sn)"
    }
}
