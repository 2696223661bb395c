/*
 * Received notice about a child's cloud file, carrying the file's convertStatus.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class CloudFileStorageListChange(
    @SerializedName("childId")
    val childId: Long? = null,
    @SerializedName("fileId")
    val fileId: Long? = null,
    @SerializedName("convertStatus")
    val convertStatus: Int? = null,
) : TcpRBean {
    /**
     * Renders all three fields, and any of them may be null when missing.
     */
    override fun toString(): String {
        return "CloudFileStorageListChange(childId=$childId, fileId=$fileId, convertStatus=$convertStatus)"
    }
}
