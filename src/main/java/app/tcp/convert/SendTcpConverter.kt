/*
 * Turns a framed TcpPacket into a typed TcpMessage chosen by its numeric type. Type 1 is a ping
 * and type 80 a login decoded from the JSON payload. Type 123 wraps a sub_type and a data string
 * that parseSubMessage decodes further. Any exception during parsing is logged and gives null, as
 * do unknown types.
 */
package app.tcp.convert

import com.syronix.iot.mid.tcp.bean.CalledPartyCallIncomingResp
import com.syronix.iot.mid.tcp.bean.CalledPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyDialReq
import com.syronix.iot.mid.tcp.bean.send.TcpLogin
import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mid.tcp.convert.TcpConverter
import com.syronix.iot.mod.tcp.TcpMessage
import app.log.facade.Logger2
import tcp.client.TcpLogger
import tcp.packet.TcpPacket
import h.p.a.utils.JsonUtils
import org.json.JSONException
import org.json.JSONObject

class SendTcpConverter : TcpConverter {
    override fun packet2TcpMessage(tcpPacket: TcpPacket): TcpMessage? {
        return try {
            tcpPacket.parseTcpPacket()
        } catch (e: Exception) {
            TcpLogger.logInfo("SendTcpConverter exception:${e.localizedMessage}")
            Logger2.logError("tcp send exception", e)
            null
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    @Throws(JSONException::class)
    fun TcpPacket.parseTcpPacket(): TcpMessage? {
        // Kotlin's String(ByteArray) decodes the payload as UTF-8.
        val json = String(payload)
        return when (type) {
            1 -> TcpPing()
            80 -> JsonUtils.fromJson(json, TcpLogin::class.java)
            123 -> {
                val jsonObject = JSONObject(json)
                val subType =
                    if (jsonObject.has("sub_type")) jsonObject.getInt("sub_type") else -1
                val data = if (jsonObject.has("data")) jsonObject.getString("data") else ""
                // A missing sub_type, kept as -1, or a missing or empty data string gives null
                // without calling parseSubMessage.
                if (subType != -1 && data.isNotEmpty()) parseSubMessage(subType, data) else null
            }
            else -> null
        }
    }

    fun parseSubMessage(type: Int, json: String): TcpMessage? =
        when (type) {
            2 -> JsonUtils.fromJson(json, TcpLampControl::class.java)
            2001 -> {
                // For sub type 2001 the JSON's own type field picks the request class. Unparseable
                // JSON or a missing type gives null, which falls to the else branch.
                val callType = try {
                    JSONObject(json).getString("type")
                } catch (e: JSONException) {
                    null
                }
                when (callType) {
                    "apply_control" -> JsonUtils.fromJson(json, CallingPartyControlReq::class.java)
                    "call_resp" -> JsonUtils.fromJson(json, CalledPartyControlReq::class.java)
                    "apply" -> JsonUtils.fromJson(json, CallingPartyDialReq::class.java)
                    "call_incoming_resp" -> JsonUtils.fromJson(json, CalledPartyCallIncomingResp::class.java)
                    else -> null
                }
            }
            else -> null
        }
}
