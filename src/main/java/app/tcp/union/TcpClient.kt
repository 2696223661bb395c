/*
 * Wraps a single shared TCP stack behind one object. Configuration goes into TcpManager2
 * attributes and its channel factory, and `init` then creates, starts and stores one
 * UnionTcpManager. Registrations are keyed by an owner object, so the same owner is used later to
 * remove them. `init` must run before `manager` is read, because that getter throws while no
 * manager exists.
 */
package app.tcp.union

import android.app.Application
import app.iot.union.shared.utils.log.AppLogger
import app.tcp.MessageListener
import app.tcp.TcpManager2
import app.tcp.tls.ChannelFactory
import app.tcp.tls.DefaultTrustManagerProvider
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.mod.tcp.data.TcpState

object TcpClient {

    private var unionManager: UnionTcpManager? = null

    var autoReconnect: Boolean = false

    /**
     * A factory installed through setTrustManagerFactory before `init` is kept, because the
     * default provider is installed only when no factory is set.
     */
    private fun ensureTrustManager() {
        if (TcpManager2.channelFactory == null) {
            TcpManager2.channelFactory = DefaultTrustManagerProvider()
            AppLogger.debug("mTrustManagerProvider == null,set it TrustManagerProviderNormal ")
        }
    }

    private var logDelegate: ((String) -> Any?)? = null

    /**
     * Returns null when no delegate is set. UnionTcpManager reads "TOKEN" and "VERSION" through
     * this method when it logs in.
     */
    fun getDelegatedValue(key: String): Any? {
        return logDelegate?.invoke(key)
    }

    fun getValue(key: String): Any? {
        return TcpManager2.getAttribute(key)
    }

    /**
     * the manager created by [init]
     */
    val manager: UnionTcpManager
        get() = unionManager!!

    /**
     *  get current TCP service center State
     */
    val tcpState
        get() = TcpManager2.currentState


    /**
     * init Tcp
     */
    fun init(context: Application) {
        TcpManager2.application = context
        ensureTrustManager()
        // The application and channel factory are set before the manager is created. The stored
        // autoReconnect flag is applied after start, so a value chosen earlier through
        // setAutoReconnect carries over.
        unionManager = UnionTcpManager()

        unionManager?.start()
        unionManager?.setAutoReconnect(autoReconnect)
    }


    /**
     * give some param to SDK
     */
    fun setParam(key: String, value: Any) = apply {
        TcpManager2.putAttribute(key, value)
    }


    /**
     * add Tcp listener
     */
    fun addTcpListener(owner: Any, listener: MessageListener) {
        TcpManager2.registerListener(owner, listener)
    }

    fun addMessageListener(owner: Any, callBack: (TcpMessage) -> Unit) {
        TcpManager2.registerMessageCallback(owner, callBack)
    }

    fun addStateListener(owner: Any, tcpStateCallBack: (TcpState) -> Unit) {
        TcpManager2.registerStateCallback(owner, tcpStateCallBack)
    }

    /**
     * Set the auto connect function.
     */
    fun setAutoReconnect(autoReconnect: Boolean) = apply {
        this.autoReconnect = autoReconnect
        // Before `init`, unionManager is null, so the flag is only stored here and `init` applies
        // it later.
        unionManager?.setAutoReconnect(autoReconnect)
    }
    /**
     * set the delegate that supplies values by key, such as the token and version
     */
    fun setLogDelegate(delegate: (String) -> Any?) = apply {
        logDelegate = delegate
    }

    fun setTrustManagerFactory(trustFactory: ChannelFactory) = apply {
        TcpManager2.channelFactory = trustFactory
    }

    /**
     * remove all the listeners
     */
    fun removeListeners(owner: Any) {
        // State callbacks are not removed here; removeStateListeners must be called for those.
        TcpManager2.unregisterMessageCallbackIfPresent(owner)
        TcpManager2.unregisterListener(owner)
    }

    fun removeStateListeners(owner: Any) {
        TcpManager2.unregisterStateCallback(owner)
    }
}
