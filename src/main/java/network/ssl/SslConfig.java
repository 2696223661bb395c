/*
 * Immutable pair of the socket factory built from an SSL context and the trust manager that
 * context uses, as returned by SslFactories.
 */
package network.ssl;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL设置
 *
 */
public final class SslConfig {

    /**
     * Public and final; the getters return these same references.
     */
    public final SSLSocketFactory socketFactory;
    public final X509TrustManager trustManager;

    public SslConfig(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
        this.socketFactory = socketFactory;
        this.trustManager = trustManager;
    }

    /**
     * ssl socket factory
     */
    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * x509 trust manager
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
