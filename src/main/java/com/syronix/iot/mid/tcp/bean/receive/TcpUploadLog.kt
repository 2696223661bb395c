/*
 * Receive-side bean that Gson fills from a JSON log message with the keys "time" and "msg".
 * Equality and hashing compare both fields, and either may be null.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

class TcpUploadLog : TcpRBean {
    @SerializedName("time")
    private var time: Long? = null

    @SerializedName("msg")
    private var msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TcpUploadLog) return false

        if (time != other.time) return false
        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's null-safe hashCode gives 0 for a null value, so a bean with neither key set
        // hashes to 31*0+0 = 0.
        var result = time.hashCode()
        result = 31 * result + msg.hashCode()
        return result
    }

    override fun toString(): String {
        return "TcpUploadLog(time=$time, msg=$msg)"
    }


}
