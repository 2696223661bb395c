/*
 * Builds an X509TrustManager that accepts a server chain if either of two trust managers accepts
 * it: a base manager or one built from certificate streams the caller supplies. The constructor
 * first tries a JKS store read from a file named "trustedCerts" and falls back to the platform
 * default trust manager. It then parses each stream into an in-memory key store and builds the
 * second manager over that store. checkServerTrusted asks the base manager first and the
 * stream-backed one second, and throws only when neither accepts. The input streams are read and
 * closed during construction, so they cannot be reused afterwards.
 */
package net.selladex.trust

import android.annotation.SuppressLint
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * A null or empty list yields a key store with no entries.
 */
class CustomTrustManager(private val certificateStreams: List<InputStream>?) : X509TrustManager {
    /**
     * Filled at the end of init with each entry of the stream key store, re-encoded and re-parsed
     * as an X509Certificate.
     */
    private val trustedCertificates: MutableList<X509Certificate?> =
        ArrayList(1)
    /**
     * Holds the first X509TrustManager from the JKS factory or the default factory; it stays null
     * if both fail, and checkServerTrusted then skips it.
     */
    private var systemTrustManager: X509TrustManager? = null
    /**
     * Null when createKeyStore failed; assigned exactly once in init.
     */
    private val keyStore: KeyStore?
    private var streamTrustManager: X509TrustManager? = null

    init {
        // private JKS store first, system default trust manager otherwise
        try {
            val trustedStore = KeyStore.getInstance("JKS")
            var trustedManagers: Array<TrustManager>
            // Any failure in this branch (missing file, bad store, unavailable provider) jumps to
            // the outer catch, which retries with the platform default.
            trustedManagers = if (trustedStore != null) {
                var trustedInputStream: FileInputStream? = null
                try {
                    trustedInputStream = FileInputStream("trustedCerts")
                    trustedStore.load(trustedInputStream, "passphrase".toCharArray())
                    val factory = TrustManagerFactory.getInstance("SunX509", "SunJSSE")
                    factory.init(trustedStore)
                    factory.trustManagers
                } finally {
                    // Runs whether load succeeds or throws, so the file is closed before the outer
                    // catch takes over.
                    closeQuietly(trustedInputStream)
                }
            } else {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                factory.trustManagers
            }
            // Only the first X509TrustManager is kept; if the array holds none, systemTrustManager
            // stays null.
            for (trustManager: TrustManager in trustedManagers) {
                if (trustManager is X509TrustManager) {
                    systemTrustManager = trustManager
                    break
                }
            }
        } catch (e: Exception) {
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the platform's default trust store;
                // failures here are swallowed and leave systemTrustManager null.
                factory.init(null as KeyStore?)
                val trustedManagers = factory.trustManagers
                for (trustManager in trustedManagers) {
                    if (trustManager is X509TrustManager) {
                        systemTrustManager = trustManager
                        break
                    }
                }
            } catch (e1: Exception) {
            }
        }
        keyStore = createKeyStore()
        // Builds a manager that trusts only the certificates parsed from the streams; if this
        // fails, streamTrustManager stays null and only the base manager is consulted.
        if (keyStore != null) {
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(keyStore)
                for (trustManager in factory.trustManagers) {
                    if (trustManager is X509TrustManager) {
                        streamTrustManager = trustManager
                        break
                    }
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        try {
            // When createKeyStore returned null this throws, the catch swallows it, and
            // trustedCertificates stays empty.
            val aliases = keyStore!!.aliases()
            if (aliases != null) {
                while (aliases.hasMoreElements()) {
                    val alias = aliases.nextElement()
                    val certificate = keyStore.getCertificate(alias)
                    val encoded = certificate.encoded
                    val stream = ByteArrayInputStream(encoded)
                    // If parsing fails at some alias, the loop stops there; certificates added
                    // before it are kept.
                    val x509Certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream) as X509Certificate
                    trustedCertificates.add(x509Certificate)
                    closeQuietly(stream)
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun createKeyStore(): KeyStore? {
        // create key store with certifications
        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, which must happen before
            // setCertificateEntry can be called.
            keyStore.load(null, null)
            if (certificateStreams != null && !certificateStreams.isEmpty()) {
                // Aliases are "0", "1", … in stream order, and a stream that fails to parse uses
                // up no alias: for streams bad, A, B, A gets "0" and B gets "1".
                var index = 0
                var inputStream: InputStream? = null
                val ite: Iterator<*> = certificateStreams.iterator()
                while (ite.hasNext()) {
                    inputStream = ite.next() as InputStream
                    try {
                        val factory = CertificateFactory.getInstance("X509")
                        val cert = factory.generateCertificate(inputStream)
                        try {
                            keyStore.setCertificateEntry((index++).toString(), cert)
                        } catch (ignored: java.lang.Exception) {
                        }
                    } catch (ignored: java.lang.Exception) {
                    } finally {
                        // Each stream is closed whether or not it parsed; streams that cannot be
                        // parsed are skipped silently.
                        closeQuietly(inputStream)
                    }
                }
            }
            return keyStore
        } catch (e: java.lang.Exception) {
            // Any failure while creating or loading the store makes the method return null.
            e.printStackTrace()
        }
        return null
    }

    @Throws(java.security.cert.CertificateException::class)
    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
        // try system default trust manager
        var verify = false
        // verify becomes true only when a manager returns without throwing.
        if (systemTrustManager != null) {
            try {
                systemTrustManager!!.checkServerTrusted(chain, authType)
                verify = true
            } catch (ignored: java.security.cert.CertificateException) {
            }
        }
        // This manager is consulted only after the base manager rejected the chain or is absent;
        // any Exception it throws counts as a rejection.
        if (!verify && streamTrustManager != null) {
            // fall back to the certificates loaded from the streams
            try {
                streamTrustManager!!.checkServerTrusted(chain, authType)
                verify = true
            } catch (ignored: java.lang.Exception) {
            }
        }
        // Also reached when both managers are null.
        if (!verify) {
            // fails
            throw java.security.cert.CertificateException("https cert verify fails")
        }
    }

    @Throws(java.security.cert.CertificateException::class)
    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // Reports only the base manager's issuers; certificates from the streams are not listed
        // here.
        return systemTrustManager!!.acceptedIssuers
    }

    companion object {
        /**
         * Wraps the constructor.
         */
        fun createTrustManager(certificates: List<InputStream>): CustomTrustManager {
            val certificate = CustomTrustManager(certificates)
            return certificate
        }

        /**
         * A null-tolerant close that swallows IOException, so cleanup in finally blocks never
         * replaces the outcome of the work.
         */
        fun closeQuietly(input: InputStream?) {
            try {
                if (input != null) {
                    input.close()
                }
            } catch (ignored: IOException) {
            }
        }
    }
}
