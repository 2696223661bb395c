/*
 * Received notice that app download control settings changed for a child, with one value for
 * ordinary downloads and one for green downloads.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class AppDownloadCtrlChanged(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("childId")
    val childId: Long? = null,
    @SerializedName("appDownloadCtl")
    val appDownloadCtl: Int? = null,
    @SerializedName("greenAppDownloadCtl")
    val greenAppDownloadCtl: Int? = null,
) : TcpRBean {
    /**
     * Lists every field, and each one is null when it is absent from the JSON.
     */
    override fun toString(): String {
        return "AppDownloadCtrlChanged(type=$type, childId=$childId, appDownloadCtl=$appDownloadCtl" +
                ", greenAppDownloadCtl=$greenAppDownloadCtl)"
    }
}
