/*
 * Gives the TCP module's TrustManagerProvider a fresh single-element TrustManagerImpl array on
 * every create call.
 */
package app.tls

import com.syronix.iot.mod.tcp.trustmanager.TrustManagerProvider

import javax.net.ssl.TrustManager

class TrustManagerProviderImpl : TrustManagerProvider {
    override fun create(): Array<TrustManager> = arrayOf(TrustManagerImpl())
}
