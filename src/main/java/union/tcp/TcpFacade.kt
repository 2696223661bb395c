/*
 * Sets up and fronts the TCP layer as one singleton. `init` stores the Application in TcpCenter
 * and installs a default trust provider if none is set. It then creates a UnionTcpManager with the
 * given communication, starts it and applies the stored debug flag. The other members forward
 * key-value storage and listener, message and state callback registration to TcpCenter. The value
 * delegate supplies the login data the manager asks for. `getManager` only works after `init`,
 * while `setDebugEnabled`, `setValueDelegate` and `setTrustManagerProvider` may run before it.
 */
package union.tcp

import android.app.Application
import tcp.client.TcpCenter
import tcp.client.TcpLogger
import app.tcp.tls.DefaultTrustManagerProvider
import com.syronix.iot.mid.tcp.ITcpCommunication
import com.syronix.iot.mod.tcp.TcpEventListener
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.mod.tcp.data.TcpState
import com.syronix.iot.mod.tcp.trustmanager.TrustManagerProvider

object TcpFacade {

    /**
     * Set only by `init`; each call to `init` replaces it with a newly created and started
     * manager.
     */
    private var unionManager: UnionTcpManager? = null

    // Callers reach this object as TcpFacade.instance, TcpFacade.INSTANCE and TcpFacade.manager.
    val instance get() = this
    val INSTANCE get() = this
    @get:JvmName("manager")
    val manager get() = getManager()

    /**
     * UnionTcpManager.login asks it for "TOKEN", "PARENT_ID" and "VERSION"; until
     * `setValueDelegate` runs, `getDelegateValue` returns null for every key.
     */
    private var valueDelegate: ((key: String) -> Any?)? = null

    /**
     * Kept here so a flag set before `init` is still applied to the manager that `init` creates.
     */
    private var debugEnabled = false

    fun ensureTrustManagerProvider() {
        TcpCenter.run {
            // Only fills an empty slot, so a provider given earlier through
            // `setTrustManagerProvider` is kept.
            if (trustManagerProvider == null) {
                trustManagerProvider = DefaultTrustManagerProvider()
                TcpLogger.logInfo("mTrustManagerProvider == null,set it TrustManagerProviderNormal ")
            }
        }
    }

    fun getDelegateValue(key: String) = valueDelegate?.invoke(key)

    fun getValue(key: String) = TcpCenter[key]

    fun getManager(): UnionTcpManager {
        // Throws NullPointerException if `init` has not run yet.
        return unionManager!!
    }

    fun getTcpState() = TcpCenter.state

    fun init(context: Application, communication: ITcpCommunication?) {
        TcpCenter.run {
            application = context
            // Runs before the manager is created and started, so a provider is in place by the
            // time `start` is called.
            ensureTrustManagerProvider()
            UnionTcpManager().also {
                unionManager = it
                it.setCommunication(communication)
            }
            unionManager?.start()
            // Applied after `start`, using whatever `setDebugEnabled` stored beforehand.
            unionManager?.setDebug(debugEnabled)
        }
    }

    fun putValue(key: String, value: Any): TcpFacade {
        TcpCenter[key] = value
        return this
    }


    fun addListener(owner: Any, listener: TcpEventListener) {
        TcpCenter.addEventListener(owner, listener)
    }

    fun addMessageCallback(owner: Any, callBack: (message: TcpMessage) -> Unit) {
        TcpCenter.addMessageCallback(owner, callBack)
    }

    fun addTcpMessageCallbackForever(owner: Any, callBack: (message: TcpMessage) -> Unit) =
        addMessageCallback(owner, callBack)

    fun addStateCallback(owner: Any, tcpStateCallBack: (TcpState) -> Unit) {
        TcpCenter.addStateCallback(owner, tcpStateCallBack)
    }

    fun setDebugEnabled(debug: Boolean): TcpFacade {
        debugEnabled = debug
        // Before `init` there is no manager, so the flag is only stored for `init` to apply.
        unionManager?.setDebug(debug)
        return this
    }

    fun setValueDelegate(delegate: (key: String) -> Any?): TcpFacade {
        valueDelegate = delegate
        return this
    }

    fun setTrustManagerProvider(trustFactory: TrustManagerProvider): TcpFacade {
        TcpCenter.trustManagerProvider = trustFactory
        return this
    }

    fun removeMessageCallback(owner: Any) = unregisterListener(owner)

    fun unregisterListener(owner: Any) {
        // Uses the if-present removal, unlike `unregisterStateListener`, so it can be called for
        // an owner with no registered callback.
        TcpCenter.removeMessageCallbackIfPresent(owner)
    }

    fun unregisterStateListener(owner: Any) {
        // The view models call only this when cleared, so their message callbacks go too.
        TcpCenter.removeMessageCallback(owner)
        TcpCenter.removeStateCallback(owner)
    }

}
