/*
 * Builds TLS settings: createSslConfig joins key managers from a BKS key store with one trust
 * manager, either the caller's, one built from supplied X.509 certificate streams, or a
 * LoggingTrustManager, into a TLS context and returns its socket factory with that trust manager
 * as an SslConfig. The loading helpers print failures and return null.
 */
package network.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL配置工厂类
 *
 */
public final class SslFactories {

    /**
     * Returns the first X509TrustManager in array order, or null if none is present; a null array
     * throws NullPointerException.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static SslConfig createDefaultSslConfig(InputStream... certificates) {
        // No client key store and no caller trust manager, so the certificates decide trust, or
        // the platform CAs if none are passed.
        return createSslConfig(null, null, null, certificates);
    }

    /**
     * 构造Ssl参数
     */
    public static SslConfig createSslConfig(X509TrustManager trustManager,
                                            InputStream keyStoreInputStream,
                                            String keyStorePassword,
                                            InputStream... certificates) {
        try {
            // Null here unless both a stream and a password were given and the key store loaded.
            KeyManager[] keyManagers = loadKeyManagers(keyStoreInputStream, keyStorePassword);
            TrustManager[] trustManagers = loadTrustManagers(certificates);

            // A caller-supplied trust manager wins. Otherwise the certificates are used, and if
            // none were given, LoggingTrustManager checks against the platform CAs. Certificates
            // that were given but could not be loaded are an error.
            if (trustManager == null) {
                // For example, two streams where the second is not a valid X.509 certificate make
                // loadTrustManagers return null, so this throws instead of falling back to the
                // platform CAs.
                if (trustManagers == null && certificates != null && certificates.length > 0) {
                    throw new IllegalStateException("Certificates could not be loaded");
                }
                trustManager = trustManagers != null ? findX509TrustManager(trustManagers) : new LoggingTrustManager();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The context trusts only the chosen manager; a null random source makes it use the
            // default SecureRandom.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return new SslConfig(socketFactory, trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Checked setup failures become an unchecked AssertionError, so callers declare no
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * 获取HostnameVerifier
     */
    public static HostnameVerifier createHostnameVerifier() {
        return new LoggingHostnameVerifier();
    }

    /**
     * 获取KeyManagers
     */
    public static KeyManager[] loadKeyManagers(InputStream keyStoreInputStream, String keyStorePassword) {
        KeyManager[] keyManagers = null;

        if (keyStoreInputStream != null && keyStorePassword != null) {
            try {
                // The key store must be in BKS format, and one password both opens the store and
                // unlocks its keys; this method does not close the stream.
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(keyStoreInputStream, keyStorePassword.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory
                        .getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());

                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (IOException | CertificateException
                    | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
                // Any failure is printed and leaves the result null.
                e.printStackTrace();
            }
        }

        return keyManagers;
    }

    /**
     * 获取TrustManager
     *
     * @param certificates 证书的输入流数组
     */
    public static TrustManager[] loadTrustManagers(InputStream... certificates) {
        TrustManager[] trustManagers = null;
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store to fill with the supplied
                // certificates.
                keyStore.load(null);

                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the stream positions, so three streams are stored as "0", "1"
                    // and "2"; a parse failure jumps to the catch with no trust managers built.
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The factory trusts only the certificates in this key store, not the system CAs.
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (IOException | CertificateException
                    | KeyStoreException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure, so streams not reached when parsing stopped early
                // are closed too.
                for (InputStream certificate : certificates) {
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return trustManagers;
    }
}
