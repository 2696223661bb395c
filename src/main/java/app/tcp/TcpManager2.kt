/*
 * Holds process-wide TCP session state: send and receive queues of TcpData, a channel factory, a
 * string-keyed attribute map, and three registries keyed by owner for state callbacks, message
 * callbacks and MessageListener objects. Each registry keeps one entry per owner, so registering
 * again with the same owner replaces the earlier handler. Assigning a new value to currentState
 * sends it to every state callback, and the dispatch methods forward messages and failures to
 * their matching registry. The registries are concurrent maps, while attributes is a plain
 * HashMap.
 */
package app.tcp

import android.app.Application
import app.tcp.data.TcpData
import app.tcp.tls.ChannelFactory
import app.tcp.tls.DefaultTrustManagerProvider
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.mod.tcp.data.TcpState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

object TcpManager2 {
    var application: Application? = null

    val sendQueue: LinkedBlockingQueue<TcpData> = LinkedBlockingQueue()

    val receiveQueue: LinkedBlockingQueue<TcpData> = LinkedBlockingQueue()

    private val stateCallbacks: ConcurrentHashMap<Any, ((TcpState) -> Unit)> = ConcurrentHashMap()

    private val messageCallbacks = ConcurrentHashMap<Any, ((TcpMessage) -> Unit)>()

    private val tcpEventListeners = ConcurrentHashMap<Any, MessageListener>()

    /**
     * Can be replaced; defaults to a new DefaultTrustManagerProvider instance.
     */
    var channelFactory: ChannelFactory = DefaultTrustManagerProvider()

    private val attributes: HashMap<String, Any> = HashMap()

    fun getAttribute(key: String): Any? {
        return attributes[key]
    }

    fun putAttribute(key: String, value: Any) {
        attributes[key] = value
    }

    // State callbacks are notified only when the state actually changes.
    var currentState: TcpState = TcpState.UNKNOWN
        set(value) {
            if (field != value) {
                field = value
                // The field is stored before dispatch, so a callback that reads currentState sees
                // the new value.
                dispatchStateToCallbacks(value)
                TcpLogger.debug("updateTcpState:$value")
            }
        }

    fun dispatchMessageToCallbacks(tcpMessage: TcpMessage) {
        messageCallbacks.forEach {
            it.value.invoke(tcpMessage)
        }
    }

    /**
     * Every listener's onFailure receives the same message and the exception, which may be null.
     */
    fun dispatchErrorToListeners(tcpMessage: TcpMessage, e: Exception?) {
        tcpEventListeners.forEach {
            it.value.onFailure(tcpMessage, e)
        }
    }

    fun dispatchMessageToListeners(tcpMessage: TcpMessage) {
        tcpEventListeners.forEach {
            it.value.onReceive(tcpMessage)
        }
    }

    fun dispatchStateToCallbacks(tcpState: TcpState) {
        stateCallbacks.forEach {
            it.value.invoke(tcpState)
        }
    }

    fun registerListener(owner: Any, tcpEventListener: MessageListener) {
        tcpEventListeners[owner] = tcpEventListener
    }

    fun registerMessageCallback(owner: Any, callBack: ((TcpMessage) -> Unit)) {
        messageCallbacks.put(owner, callBack)
    }

    fun registerStateCallback(owner: Any, tcpStateCallBack: ((TcpState) -> Unit)) {
        stateCallbacks.put(owner, tcpStateCallBack)
        // A new callback receives the current state at once, so it does not have to wait for the
        // next change.
        tcpStateCallBack.invoke(currentState)
    }

    /**
     * Same effect as unregisterMessageCallback; removing an owner that is not present changes
     * nothing.
     */
    fun unregisterMessageCallbackIfPresent(owner: Any) {
        if (messageCallbacks.containsKey(owner)) {
            messageCallbacks.remove(owner)
        }
    }

    fun unregisterMessageCallback(owner: Any) {
        messageCallbacks.remove(owner)
    }

    fun unregisterStateCallback(owner: Any) {
        stateCallbacks.remove(owner)
    }

    fun unregisterListener(owner: Any) {
        tcpEventListeners.remove(owner)
    }
}
