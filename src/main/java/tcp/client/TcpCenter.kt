/*
 * Acts as one process-wide hub for a TCP client. It holds the current connection state, the
 * outgoing and incoming packet queues, a trust manager provider and a string-keyed extras map. It
 * also fans events out to callbacks registered per owner: updateState feeds the state callbacks,
 * while the dispatch and notify methods feed message callbacks and event listeners.
 */
package tcp.client

import android.app.Application
import app.log.facade.TaggedLogWriter
import com.syronix.iot.mod.tcp.TcpEventListener
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.mod.tcp.data.TcpState
import com.syronix.iot.mod.tcp.trustmanager.TrustManagerProvider
import tcp.client.data.TcpPacket
import app.tcp.tls.DefaultTrustManagerProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

object TcpCenter {

    var application: Application? = null
    var state = TcpState.UNKNOWN
        private set
    val sendQueue = LinkedBlockingQueue<TcpPacket>()
    val receiveQueue = LinkedBlockingQueue<TcpPacket>()

    /**
     * Each map is keyed by owner, so registering again with the same owner replaces the earlier
     * callback instead of adding a second one.
     */
    private val messageCallbacks = ConcurrentHashMap<Any, (TcpMessage) -> Unit>()

    private val stateCallbacks = ConcurrentHashMap<Any, (TcpState) -> Unit>()

    private val eventListeners = ConcurrentHashMap<Any, TcpEventListener>()

    var trustManagerProvider: TrustManagerProvider = DefaultTrustManagerProvider()

    /**
     * A plain HashMap, read and written only through the get and set operators below; an absent
     * key yields null.
     */
    private val extras = HashMap<String, Any>()

    operator fun get(key: String) = extras[key]

    /**
     * Calls every registered message callback in turn with the same message, in the concurrent
     * map's iteration order rather than registration order.
     */
    fun dispatchMessage(tcpMessage: TcpMessage) {
        for ((_, callback) in messageCallbacks) {
            callback(tcpMessage)
        }
    }


    fun notifySendFailed(tcpMessage: TcpMessage, e: Exception?) {
        for ((owner, callback) in eventListeners.entries) {
            callback.onSendFailed(tcpMessage,e)

        }
    }

    fun notifySendSuccess(tcpMessage: TcpMessage) {
        for ((owner, callback) in eventListeners.entries) {
            callback.onSendSuccess(tcpMessage)
        }
    }

    fun notifyStateChanged(tcpState: TcpState) {
        for ((_, callback) in stateCallbacks) {
            callback(tcpState)
        }
    }

    operator fun set(key: String, value: Any) {
        extras[key] = value
    }

    fun addEventListener(owner: Any, tcpEventListener: TcpEventListener) {
        eventListeners[owner] = tcpEventListener
    }

    fun addMessageCallback(owner: Any, callBack: (TcpMessage) -> Unit) {
        messageCallbacks[owner] = callBack
    }

    fun addStateCallback(owner: Any, tcpStateCallBack: (TcpState) -> Unit) {
        stateCallbacks[owner] = tcpStateCallBack
        // Replays the current state at once, so a new subscriber learns it without waiting for the
        // next change.
        tcpStateCallBack.invoke(state)
    }

    fun removeMessageCallbackIfPresent(owner: Any) {
        if (messageCallbacks.containsKey(owner)) {
            messageCallbacks.remove(owner)
        }
    }

    fun removeMessageCallback(owner: Any) {
        messageCallbacks.remove(owner)
    }

    fun removeStateCallback(owner: Any) {
        stateCallbacks.remove(owner)
    }

    /**
     * Setting the state it already holds does nothing, so callbacks and logs fire once per actual
     * change.
     */
    fun updateState(state: TcpState) {
        if (this.state != state) {
            this.state = state
            notifyStateChanged(state)
            TcpLogger.logInfo("updateTcpState:${state}")
            TaggedLogWriter.infoWithTag("tcp_logger", "updateTcpState:${state}")
        }
    }
}
