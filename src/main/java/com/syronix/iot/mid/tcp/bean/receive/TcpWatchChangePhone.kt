/*
 * Receive-side bean that Gson fills when a watch phone-number change arrives. Only phoneNo and
 * deviceId can be read from outside, and all three fields take part in equality and hashing.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

class TcpWatchChangePhone : TcpRBean {
    /**
     * This flag stays private and has no getter, so it only affects equals, hashCode and toString.
     */
    @SerializedName("is_get_phone_no")
    private var isGetPhoneNo = 0

    @SerializedName("phone_no")
    var phoneNo: String = ""
        /**
         * The private setter keeps callers from writing the value. Gson still sets the field
         * reflectively, and an absent key leaves the "" default.
         */
        private set

    @SerializedName("device_id")
    var deviceId: Long = 0L
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TcpWatchChangePhone) return false

        if (isGetPhoneNo != other.isGetPhoneNo) return false
        if (phoneNo != other.phoneNo) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int flag seeds the hash directly, and each later field is folded in with the usual
        // 31 multiplier.
        var result = isGetPhoneNo
        result = 31 * result + phoneNo.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TcpWatchChangePhone(iszGetPhone_no=$isGetPhoneNo, phoneNo=$phoneNo, deviceId=$deviceId)"
    }

}
