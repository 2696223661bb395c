/*
 * Models a pad push packet whose sn, pushType and sessionId arrive as plain JSON fields, while the
 * payload arrives as a JSON string under "msg". That string stays raw in msgStr until message is
 * read. The private msg getter then parses it with Gson into Message2 and keeps the result.
 */
package com.syronix.iot.mid.tcp.bean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class PadPushResp(
    @SerializedName("sn")
    val sn: String? = null,
    @SerializedName("pushType")
    val pushType: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,

    @SerializedName("msg")
    private val msgStr: String? = null
) : TcpPadMessage {

    // Parsed lazily from msgStr on first access
    @SerializedName("_msg")
    private var msg: Message2? = null
        get() {
            // Only a null field triggers parsing, and a null result is not kept, so an absent or
            // unparseable msgStr is parsed again on every read. If the incoming JSON holds an
            // "_msg" object, Gson fills this field directly and msgStr is never parsed.
            if (field == null) {
                try {
                    field = Gson().fromJson(msgStr, Message2::class.java)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON yields a null message instead of throwing.
                    field = null
                }
            }
            return field
        }

    val message: Message2?
        get() = msg


    override fun toString(): String {
        return "PadPushResp(sn=$sn, pushType=$pushType, sessionId=$sessionId, msgStr=$msgStr)"
    }

    /**
     * msg
     */
    data class Message2(
        @SerializedName("success")
        val success: Boolean? = null,
        @SerializedName("lock_state")
        val lockState: Boolean? = null,
        @SerializedName("lock_time")
        val lockTime: Int? = null,

        @SerializedName("lock_remain_time")
        val lockRemainTime: Int? = null,
        @SerializedName("is_lock")
        val isLock: Boolean? = null,
        @SerializedName("time")
        val time: Int? = null,

        @SerializedName("password")
        val password: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("button")
        val button: Boolean? = null,

        @SerializedName("name")
        val name: String? = null,
        @SerializedName("time_control")
        val timeControl: Int? = null,
        ) {
        override fun toString(): String {
            return "Message(success=$success, lockState=$lockState, lockTime=$lockTime, lockRemainTime=$lockRemainTime" +
                    ", isLock=$isLock, time=$time, password=$password, status=$status, button=$button" +
                    ", name=$name, timeControl=$timeControl)"
        }
    }
}
