package app.tcp.convert

import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveControlResp
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyReceiveControlResp
import com.syronix.iot.mid.tcp.bean.PadPushResp
import com.syronix.iot.mid.tcp.bean.receive.AppDownloadCtrlChanged
import com.syronix.iot.mid.tcp.bean.receive.CloudFileStorageListChange
import com.syronix.iot.mid.tcp.bean.receive.InstallAppStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.MessageCenterUpdate
import com.syronix.iot.mid.tcp.bean.receive.MessageGetHomeOperationPop
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceAccept
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceFinish
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceHeartBeat
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceReady
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceReject
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceAccept
import com.syronix.iot.mid.tcp.bean.receive.TcpLampControlResp
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceFinish
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceHeartBeat
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceReady
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceReject
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceRequest
import com.syronix.iot.mid.tcp.bean.receive.SetRemainingTimeDeviceResponse
import com.syronix.iot.mid.tcp.bean.receive.TcpBatteryChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpCatBatteryChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpChildNewBatch
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpError
import com.syronix.iot.mid.tcp.bean.receive.TcpGeo
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.mid.tcp.bean.receive.TcpLampOtaState
import com.syronix.iot.mid.tcp.bean.receive.TcpLoginRes
import com.syronix.iot.mid.tcp.bean.receive.TcpPadCatBind
import com.syronix.iot.mid.tcp.bean.receive.TcpPong
import com.syronix.iot.mid.tcp.bean.receive.TcpUploadLog
import com.syronix.iot.mid.tcp.bean.receive.TcpWatchChangePhone
import com.syronix.iot.mid.tcp.bean.receive.TutoringServiceRemind
import com.syronix.iot.mid.tcp.bean.send.TcpSGeneralProtocol
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mid.tcp.convert.TcpConverter
import com.syronix.iot.mod.tcp.TcpMessage
import org.json.JSONObject
import tcp.client.TcpLogger
import tcp.packet.TcpPacket

/**
 * Turns a received packet into its message. Packet types: 0 error, 2 pong, 5 kick-off, 80 login
 * result, 123 general protocol {"sub_type": n, "data": "<JSON string>"}; SUB_TYPES lists the
 * general protocol pushes (the server stand-in uses the same table), CALL_TYPES the call signalling.
 */
class ProtocolParser : TcpConverter {

    companion object {
        val SUB_TYPES: Map<Int, Class<out TcpMessage>> = mapOf(
            1 to TcpDeviceStatusChanged::class.java,
            3 to TcpBatteryChanged::class.java,
            4 to TcpCatBatteryChanged::class.java,
            5 to TcpCommonDialog::class.java,
            6 to TcpChildNewBatch::class.java,
            7 to TcpLampOtaState::class.java,
            8 to TcpPadCatBind::class.java,
            9 to TcpUploadLog::class.java,
            10 to TcpWatchChangePhone::class.java,
            11 to TutoringServiceRemind::class.java,
            12 to MessageCenterUpdate::class.java,
            13 to MessageGetHomeOperationPop::class.java,
            14 to AppDownloadCtrlChanged::class.java,
            15 to CloudFileStorageListChange::class.java,
            16 to InstallAppStatusChanged::class.java,
            17 to SetRemainingTimeDeviceResponse::class.java,
            18 to PadPushResp::class.java,
            19 to TcpGeo::class.java,
            20 to RemoteSupervisedDeviceReady::class.java,
            21 to RemoteSupervisedDeviceAccept::class.java,
            22 to RemoteSupervisedDeviceReject::class.java,
            23 to RemoteSupervisedDeviceHeartBeat::class.java,
            24 to RemoteSupervisedDeviceFinish::class.java,
            30 to RemoteVideoCallDeviceRequest::class.java,
            31 to RemoteVideoCallDeviceReady::class.java,
            32 to RemoteVideoCallDeviceAccept::class.java,
            33 to RemoteVideoCallDeviceReject::class.java,
            34 to RemoteVideoCallDeviceHeartBeat::class.java,
            35 to RemoteVideoCallDeviceFinish::class.java,
        )

        /** Sub type 2001 (call signalling) as it reaches this side, by its "type": the answer to our dial, the other party's dial and controls. */
        val CALL_TYPES: Map<String, Class<out TcpMessage>> = mapOf(
            "apply_resp" to CallingPartyDialResp::class.java,
            "apply" to CalledPartyReceiveDialResp::class.java,
            "apply_control" to CalledPartyReceiveControlResp::class.java,
            "call_resp" to CallingPartyReceiveControlResp::class.java,
        )
    }

    private val gson = Gson()

    override fun packet2TcpMessage(tcpPacket: TcpPacket): TcpMessage? {
        val json = String(tcpPacket.payload, Charsets.UTF_8)
        return try {
            when (tcpPacket.type) {
                0 -> gson.fromJson(json, TcpError::class.java)
                2 -> TcpPong()
                5 -> if (json.isBlank()) TcpKickOff() else gson.fromJson(json, TcpKickOff::class.java)
                80 -> gson.fromJson(json, TcpLoginRes::class.java)
                123 -> {
                    val obj = JSONObject(json)
                    val subType = obj.optInt("sub_type", -1)
                    val data = obj.optString("data", "")
                    when {
                        subType == -1 || data.isEmpty() -> null
                        subType == 2 -> gson.fromJson(data, TcpLampControlResp::class.java)
                        subType == 2001 -> CALL_TYPES[JSONObject(data).optString("type")]?.let { gson.fromJson(data, it) }
                        else -> SUB_TYPES[subType]?.let { gson.fromJson(data, it) }
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            TcpLogger.logErrorWithThrowable("ProtocolParser", "unreadable packet $tcpPacket", e)
            null
        }
    }
}
