/*
 * Turns incoming TCP packets into TcpMessage objects, choosing the message class from the packet's
 * numeric type and, for API packets, from a nested sub_type and a string "type" field. convert
 * wraps parseSend and turns any exception into a logged null, so callers see either a message or
 * null. parseSend decodes the payload bytes as text and handles login, ping and API packets. API
 * packets pass their inner data string to parseBySubType, which picks the bean class and parses it
 * with postFromJson. Unknown types or sub-types give null rather than an error.
 */
package h.a0.k.c.b.convert

import com.syronix.iot.mid.tcp.bean.CalledPartyCallIncomingResp
import com.syronix.iot.mid.tcp.bean.CalledPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyDialReq
import com.syronix.iot.mid.tcp.bean.send.TcpLogin
import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mod.tcp.TcpMessage
import app.tcp.union.TcpPacket
import net.iot.tcp.client.protocol.util.postFromJson
import app.tcp.TcpLogger
import org.json.JSONException
import org.json.JSONObject

class TcpConverter {

    fun convert(tcp: TcpPacket): TcpMessage? {
        return try {
            parseSend(tcp)
        } catch (e: Exception) {
            // Any failure in parseSend ends here and yields null, including a JSON error or a
            // login result that cannot be cast to TcpMessage.
            TcpLogger.error("SendTcpConverter exception:${e.localizedMessage}")
            null
        }
    }

    fun parseBySubType(subType: Int, data: String?): TcpMessage? {
        var tcpMessage: TcpMessage? = null
        when (subType) {
            // lamp control
            2 -> {
                tcpMessage = data.postFromJson(TcpLampControl::class.java)
            }
            // call messages, told apart by their "type" field
            2001 -> {
                // A missing "type" key or unparseable JSON gives null here, and a type not listed
                // below also leaves the result null.
                var type = try {
                    JSONObject(data).getString("type")
                } catch (e: JSONException) {
                    null
                }
                if (type != null) {
                    when (type) {
                        "call_incoming_resp" -> {
                            tcpMessage = data.postFromJson(CalledPartyCallIncomingResp::class.java)
                        }

                        "apply" -> {
                            tcpMessage = data.postFromJson(CallingPartyDialReq::class.java)
                        }

                        "call_resp" -> {
                            tcpMessage = data.postFromJson(CalledPartyControlReq::class.java)
                        }

                        "apply_control" -> {
                            tcpMessage = data.postFromJson(CallingPartyControlReq::class.java)
                        }
                    }
                }
            }
        }
        return tcpMessage
    }


    @Throws(JSONException::class)
    fun parseSend(tcp: TcpPacket): TcpMessage? {
        // Kotlin's String(ByteArray) decodes the payload as UTF-8.
        val data = String(tcp.data)
        return when (tcp.type) {
            // login
            80 -> {
                data.postFromJson(TcpLogin::class.java) as TcpMessage
            }
            // ping
            1 -> {
                TcpPing()
            }
            // API packet: JSON carrying "sub_type" and "data"
            123 -> {
                val jsonObj = JSONObject(data)

                val subType = if (jsonObj.has("sub_type")) jsonObj.getInt("sub_type") else -1
                val subTypeData = if (jsonObj.has("data")) jsonObj.getString("data") else ""
                // For example, {"sub_type":2,"data":"{...}"} passes this check and yields a
                // TcpLampControl, while a missing key or empty data returns null.
                if (subType == -1 || subTypeData.isNullOrEmpty()) {
                    return null
                }
                return parseBySubType(subType, subTypeData)
            }
            else -> null

        }
    }
}
