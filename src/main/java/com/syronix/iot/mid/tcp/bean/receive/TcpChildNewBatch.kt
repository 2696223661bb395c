/*
 * Holds child_id and stamp as non-null Longs that default to 0, so an absent key reads as 0
 * instead of null.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class TcpChildNewBatch(
    /**
     * 孩子 id
     */
    @SerializedName("child_id")
    var child_id: Long = 0,
    /**
     * 时间戳
     */
    @SerializedName("stamp")
    var stamp: Long = 0,
) : TcpRBean
