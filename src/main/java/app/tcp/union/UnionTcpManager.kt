/*
 * Fills in the protocol-specific hooks of the generic TcpManager: heartbeat, login, the decoder,
 * and handling of received, sent and failed packets. Received packets are converted into messages.
 * Login responses and kick-offs update the login state, and every converted message then goes to
 * the message callbacks registered in TcpManager2. Send outcomes are converted separately and go
 * to TcpManager2's listeners instead.
 */
package app.tcp.union

import app.iot.union.shared.utils.log.AppLogger
import app.tcp.PacketDecoder
import app.tcp.TcpManager2
import h.a0.k.c.b.convert.TcpConverter
import h.a0.k.c.b.convert.TcpReceiveConverter
import h.a0.k.c.b.tcp.TcpAdapter
import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.mid.tcp.bean.receive.TcpLoginRes
import com.syronix.iot.mid.tcp.bean.send.TcpLogin
import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mid.tcp.bean.send.TcpSGeneralProtocol
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mod.tcp.TcpMessage

class UnionTcpManager :
    TcpManager() {


    companion object {
        val TAG: String = UnionTcpManager::class.java.simpleName
    }

    private var sendConverter = TcpConverter()
    private var receiveConverter = TcpReceiveConverter()


    override fun sendHeartbeat() {
        send(TcpPing().toTcpPacket())
    }

    /**
     * UDID comes from the attributes set through setParam, while TOKEN and VERSION come from
     * TcpClient's delegate. Each cast throws if its value is missing or is not a String, so both
     * sources must be set before a login is sent.
     */
    override fun sendLogin() {
        val udid = TcpClient.getValue("UDID") as String
        val token = TcpClient.getDelegatedValue("TOKEN") as String
        val timestamp = System.currentTimeMillis()
        val version = TcpClient.getDelegatedValue("VERSION") as String
        send(TcpLogin(udid, token, 1, version, timestamp).toTcpPacket())
    }

    private fun notifyMessage(message: TcpMessage) {
        TcpManager2.dispatchMessageToCallbacks(message)
    }

    private fun sendKickOff() {
        notifyMessage(TcpKickOff(401, "http_kick_off"))
    }

    fun isConnected() = isOnline()

    /**
     * 2001 marks a general request. sendLampControl uses type 2, the same code that onReceive
     * checks when it reads lamp commands.
     */
    fun sendGeneralRequest(req: Any) {
        send(TcpSGeneralProtocol(2001, req).toTcpPacket())
    }

    fun sendLampControl(lampControl: TcpLampControl) {
        send(TcpSGeneralProtocol(2, lampControl).toTcpPacket())
    }

    override fun createDecoder(): PacketDecoder {
        return TcpAdapter()
    }

    override fun onReceive(tcpPacket: TcpPacket) {

        AppLogger.debugWithTag(TAG, "Tcp_receive :$tcpPacket")
        // Packets the converter cannot map to a message are dropped without any dispatch.
        val tcpData = receiveConverter.convert(tcpPacket) ?: return
        if (tcpData is TcpLoginRes) {
            var loginResult = false
            // A result of 1 means success. Otherwise the code decides the reaction: 3 reconnects,
            // 1 reports a kick-off with the server's code and message, and any other code just
            // fails the login.
            loginResult = if (tcpData.result == 1) {
                true
            } else if (tcpData.code == 3) {
                // 服务连接中  一定时间后重新登录
                disconnect(false)
                connect(true, 4000)
                false
            } else if (tcpData.code == 1) {
                notifyMessage(TcpKickOff(tcpData.code, tcpData.msg))
                false
            } else {
                false
            }
            setLoginState(loginResult)
        } else if (tcpData is TcpKickOff) {
            setLoginState(false)
        } else if (tcpData is TcpSGeneralProtocol<*>) {
            val command: TcpSGeneralProtocol<*> = tcpData
            if (command.type == 2) {
                val tcpLampControl = command.data as TcpLampControl
            }
        }
        // Every converted message, login responses included, reaches the callbacks after the login
        // state has been updated above.
        notifyMessage(tcpData)

    }

    override fun onSendSuccess(tcpPacket: TcpPacket) {

        AppLogger.debugWithTag(TAG, "Tcp_sendSuccess:$tcpPacket")
        // Send outcomes go to the listeners registered through addTcpListener, not to the message
        // callbacks that the receive path uses.
        val message = sendConverter.convert(tcpPacket) ?: return
        TcpManager2.dispatchMessageToListeners(message)
    }

    override fun onSendFailed(tcpPacket: TcpPacket, e1: Exception?) {
        AppLogger.debugWithTag(TAG, "Tcp_sendFailed :$tcpPacket,exception:${e1?.localizedMessage}")
        val message = sendConverter.convert(tcpPacket) ?: return
        // The exception is forwarded as given and may be null.
        TcpManager2.dispatchErrorToListeners(message, e1)
    }
}
