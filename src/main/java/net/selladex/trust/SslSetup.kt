/*
 * Opens every file in an asset folder as a certificate stream, and turns such streams into a TLS
 * socket factory paired with the CustomTrustManager behind it. loadCertificateStreams produces the
 * streams, and createSslConfig hands them to CustomTrustManager, which reads and closes them. Both
 * results are returned together in SslConfig so that a client can be given a matching factory and
 * trust manager.
 */
package net.selladex.trust

import android.annotation.SuppressLint
import android.app.Application
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SslSetup {
    /**
     * The streams are opened but not closed here, so the caller must pass them on. An IOException
     * from list or open ends the loop and returns the streams opened so far.
     */
    fun loadCertificateStreams(app: Application, pathName: String): List<InputStream> {
        val certStreams: MutableList<InputStream> = LinkedList()
        try {
            val mgr = app.assets
            val cFiles = mgr.list(pathName)
            if (cFiles != null && cFiles.size != 0) {
                for (fileName in cFiles) {
                    if (mgr != null) {
                        val `is` = app.assets.open("$pathName/$fileName")
                        certStreams.add(`is`)
                    }
                }
            }
        } catch (ignored: IOException) {
        }
        return certStreams
    }

    /**
     * get ssl socket factory.
     *
     * @param certificates can be null
     */
    fun createSslConfig(certificates: List<InputStream>?): SslConfig {
        val config = SslConfig()
        var trustManager: CustomTrustManager? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // With a null or empty list, both SslConfig fields stay null.
            if (certificates != null && certificates.isNotEmpty()) {
                trustManager = CustomTrustManager.createTrustManager(certificates)
            }
            if (sslContext != null && trustManager != null) {
                sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                config.socketFactory = sslContext.socketFactory
                config.trustManager = trustManager
            }
        } catch (e: NoSuchAlgorithmException) {
            // A missing TLS algorithm or a failed init is rethrown as an unchecked AssertionError.
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        }
        return config
    }

    /**
     * Both fields are either null together or set together by createSslConfig.
     */
    class SslConfig {
        var socketFactory: SSLSocketFactory? = null
        var trustManager: X509TrustManager? = null
    }

    /**
     * Host verifier that defers to the platform default verifier
     */
    class AllowAllHostnameVerifier: HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // Hostname checks stay those of HttpsURLConnection's default verifier.
            return javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
