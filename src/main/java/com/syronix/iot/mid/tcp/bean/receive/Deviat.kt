/*
 * Implements Serializable rather than TcpRBean, so it is not typed as a received TCP message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Deviat(
    @SerializedName("ext")
    var ext: String? = null,
) : Serializable {
    override fun toString(): String {
        return "Deviat(ext=$ext)"
    }
}
