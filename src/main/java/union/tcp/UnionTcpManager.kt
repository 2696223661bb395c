/*
 * Extends TcpManager with this app's login, incoming-packet handling and send callbacks. `login`
 * gets token, parent id and version through TcpFacade's value delegate and UDID from TcpCenter,
 * then sends a login packet. Until a result, a non-retried failure, a failed login write or a
 * disconnect clears it, the same session id is reused. `processPacket` parses each incoming
 * packet, updates login state and retries on login responses, login-type errors and kick-offs,
 * then dispatches every parsed message to TcpCenter. Outgoing packets are converted back in the
 * send callbacks so TcpCenter can notify listeners.
 */
package union.tcp

import tcp.client.TcpCenter
import tcp.client.TcpLogger
import app.tcp.adapter.TcpAdapter
import app.tcp.convert.ProtocolParser
import app.tcp.convert.SendTcpConverter
import tcp.packet.LostPacket
import tcp.packet.TcpPacket
import com.syronix.iot.mid.tcp.ITcpCommunication
import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.bean.receive.TcpError
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.mid.tcp.bean.receive.TcpLoginRes
import com.syronix.iot.mid.tcp.bean.send.TcpLogin
import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mid.tcp.bean.send.TcpSGeneralProtocol
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mod.tcp.SocketAdapter
import com.syronix.iot.mod.tcp.TcpMessage

class UnionTcpManager : TcpManager() {

    companion object {
        private val TAG = UnionTcpManager::class.java.simpleName
    }

    /**
     * Source for `loadLostPackets`; while null, no lost packets are returned.
     */
    private var communication: ITcpCommunication? = null
    /**
     * Login resends since the last successful login; `retryLogin` stops once it reaches 2, and
     * only a status-1 login response resets it.
     */
    private var retryCount = 0
    /**
     * Session id of the login in progress, shared by its retries; null means the next `login`
     * builds a new one.
     */
    private var sessionId: String? = null

    /**
     * Converts outgoing packets back to messages for the send success and failure callbacks.
     */
    private val messageParser = SendTcpConverter()

    /**
     * Converts incoming packets in `processPacket`.
     */
    private val protocolParser = ProtocolParser()

    override fun sendPing() {
        sendPacket(TcpPing().toTcpPacket())
    }

    override fun login() {
        TcpFacade.run {
            // A missing token becomes an empty string, and then no login packet is sent.
            val token = (getDelegateValue("TOKEN") as String?).orEmpty()
            if (token.isNotEmpty()) {
                val timeStamp = System.currentTimeMillis()
                // A missing or blank parent id falls back to "0"; with parent id "12" at time 1000
                // a new session id is "12_1000".
                val parentId =
                    getDelegateValue("PARENT_ID")?.toString()?.takeIf { it.isNotBlank() }
                        ?: "0"
                val requestSessionId = sessionId ?: "${parentId}_${timeStamp}"
                sessionId = requestSessionId
                // Both values must be strings, since a null or non-string value makes these casts
                // throw.
                val udid = getValue("UDID") as String
                val version = getDelegateValue("VERSION") as String
                val loginPacket = TcpLogin(
                    udid, token, 1, requestSessionId, version, timeStamp
                ).toTcpPacket()
                TcpLogger.logDebugWithTag(
                    TAG,
                    "TCP_LOGIN_REQUEST sessionId=$requestSessionId,connected=${isSocketConnected()}," +
                        "version=${loginPacket.version.toInt()}",
                )
                sendPacket(loginPacket)
            } else {
                TcpLogger.logErrorWithTag(TAG, "TCP_LOGIN_SKIPPED reason=empty_token")
            }
        }
    }

    fun dispatchMessage(message: TcpMessage) {
        TcpCenter.dispatchMessage(message)
    }

    /**
     * Dispatches a made-up kick-off straight to listeners; unlike a received one, it does not pass
     * through `processPacket`, so login state is not changed here.
     */
    fun handleUnauthorized() = dispatchMessage(TcpKickOff(401, "http_kick_off"))

    /**
     * Reports login state, not just whether the socket is open.
     */
    fun isConnected() = isLogin()

    /**
     * On the first two failures this counts up and calls `login` again with the same session id.
     * On the third, with the count at 2, it only logs and clears the session id. The count stays
     * at 2, so later failures also stop until a successful login.
     */
    fun retryLogin(reasonCode: String) {
        if (retryCount >= 2) {
            TcpLogger.logErrorWithTag(
                TAG,
                "TCP_LOGIN_RETRY_EXHAUSTED sessionId=${sessionId ?: "unknown"}," +
                    "retries=$retryCount,reason=$reasonCode",
            )
            sessionId = null
            return
        }
        retryCount += 1
        TcpLogger.logErrorWithTag(
            TAG,
            "TCP_LOGIN_RETRY sessionId=${sessionId ?: "unknown"},retry=$retryCount/2," +
                "reason=$reasonCode",
        )
        login()
    }

    fun send(req: Any) {
        sendPacket(TcpSGeneralProtocol(2001, req).toTcpPacket())
    }

    fun sendLampControl(lampControl: TcpLampControl) {
        // Uses sub type 2, the same value `processPacket` checks to read incoming general messages
        // as lamp control.
        sendPacket(TcpSGeneralProtocol(2, lampControl).toTcpPacket())
    }

    fun setCommunication(comm: ITcpCommunication?) {
        communication = comm
    }

    /**
     * Returns the server's max message id, or 0 if it sent none, only for a successful login
     * response; otherwise it returns null.
     */
    override fun processPacket(tcpPacket: TcpPacket): Int? {
        TcpLogger.logInfoWithTag(TAG, "Tcp_receive :${tcpPacket}")
        val tcpMessage = protocolParser.packet2TcpMessage(tcpPacket)
        var serverMessageId: Int? = null
        // A packet the parser cannot turn into a message is logged but never dispatched.
        tcpMessage?.let {
            if (it is TcpLoginRes) {
                if (it.status == 1) {
                    TcpLogger.logDebugWithTag(
                        TAG,
                        "TCP_LOGIN_RESULT sessionId=${sessionId ?: "unknown"},success=true," +
                            "status=${it.status},serverVersion=${it.proto_version ?: "unknown"}," +
                            "maxMsgId=${it.max_msg_id ?: 0}",
                    )
                    retryCount = 0
                    serverMessageId = it.max_msg_id ?: 0
                    // Cleared so the next login after this session builds a fresh session id.
                    sessionId = null
                } else {
                    TcpLogger.logErrorWithTag(
                        TAG,
                        "TCP_LOGIN_RESULT sessionId=${sessionId ?: "unknown"},success=false," +
                            "status=${it.status},errorCode=${it.error_code}",
                    )
                    // Error code 1 becomes a kick-off for listeners and code 2 is not retried.
                    // Every other code, including 3 and 6, is retried, and only the log reason
                    // differs.
                    when (it.error_code) {
                        1 -> dispatchMessage(TcpKickOff(it.error_code, it.msg))
                        2 -> {
                            TcpLogger.logErrorWithTag(
                                TAG,
                                "TCP_LOGIN_RETRY_SKIPPED sessionId=${sessionId ?: "unknown"}," +
                                    "reason=signature_error",
                            )
                            sessionId = null
                        }

                        3 -> retryLogin("server_unavailable")
                        6 -> retryLogin("missing_parameter")
                        else -> retryLogin("login_response_error_${it.error_code}")
                    }
                }
                // Applied after any retry above has already been sent, so a failed response leaves
                // login state false.
                setLoginState(it.status == 1)
            } else if (it is TcpError) {
                // 80 is the login packet type
                if (it.type == 80) {
                    setLoginState(false)
                    // Every login-type error is retried; the error code only changes the logged
                    // reason.
                    val reason = if (it.error_code == 2) {
                        "protocol_version_mismatch"
                    } else {
                        "tcp_error_${it.error_code}"
                    }
                    retryLogin(reason)
                }
            } else if (it is TcpKickOff) {
                setLoginState(false)
            } else if (it is TcpSGeneralProtocol<*>) {
                if (it.subType == 2) {
                    val control = it.data as TcpLampControl
                }
            }
            // Every parsed message is dispatched here after the handling above, including login
            // responses and errors.
            dispatchMessage(it)
        }
        return serverMessageId
    }

    override fun createSocketAdapter(): SocketAdapter = TcpAdapter()

    /**
     * Forwards to the communication set through `setCommunication`, and returns null when none is
     * set.
     */
    override fun loadLostPackets(
        size: Int, messageId: Int, inboundMessageCount: Int, localMessageId: Int
    ): List<LostPacket>? = communication?.getLostPacket(
        size, messageId, inboundMessageCount, localMessageId
    )

    override fun onConnectState(isConnected: Boolean) {
        if (!isConnected) {
            // Clears the session on disconnect, before TcpManager handles the state, so a login
            // after reconnect uses a new session id.
            sessionId = null
        }
        super.onConnectState(isConnected)
    }

    override fun onSendFailed(
        tcpPacket: TcpPacket,
        e: Exception?
    ) {
        val text = "TCP_SEND_FAILED packet=$tcpPacket,exception=${e?.localizedMessage}"
        // Type 80 is the login packet, so a failed login write also drops its session id; no retry
        // is started here.
        if (tcpPacket.type == 80) {
            TcpLogger.logErrorWithTag(TAG, "$text,sessionId=${sessionId ?: "unknown"}")
            sessionId = null
        } else {
            TcpLogger.logInfoWithTag(TAG, text)
        }
        // Only packets the converter recognises reach TcpCenter's send-failed listeners.
        messageParser.packet2TcpMessage(tcpPacket)?.let {
            TcpCenter.notifySendFailed(it, e)
        }
    }

    override fun onSendSuccess(tcpPacket: TcpPacket) {
        if (tcpPacket.type == 80) {
            TcpLogger.logDebugWithTag(
                TAG,
                "TCP_LOGIN_WRITE_SUCCESS sessionId=${sessionId ?: "unknown"}," +
                    "version=${tcpPacket.version}",
            )
        } else {
            TcpLogger.logInfoWithTag(TAG, "Tcp_sendSuccess:${tcpPacket}")
        }
        // As in `onSendFailed`, only packets the converter recognises are reported to TcpCenter.
        messageParser.packet2TcpMessage(tcpPacket)?.let {
            TcpCenter.notifySendSuccess(it)
        }
    }
}
