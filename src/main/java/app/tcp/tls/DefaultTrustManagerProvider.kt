/*
 * Builds trust managers from the platform's default algorithm and default trust store, returning
 * only the first X509TrustManager found.
 */
package app.tcp.tls

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DefaultTrustManagerProvider : ChannelFactory {
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    override fun create(): Array<TrustManager> {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        tmf.init(null as KeyStore?) //默认证书
        val trustManagers = tmf.trustManagers
        val returnList = ArrayList<TrustManager>()
        for (trustManager in trustManagers) {
            if (trustManager is X509TrustManager) {
                returnList.add(trustManager)
                break
            }
        }
        // The array is empty when no X509TrustManager exists.
        return returnList.toTypedArray()
    }
}
