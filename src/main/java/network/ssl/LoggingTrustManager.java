/*
 * Trust manager that validates chains with the platform's default X.509 trust manager and, when
 * the monitor configuration is in debug mode, first logs each server certificate's subject,
 * issuer, version, validity, signature, dates and key algorithm. A fresh platform trust manager is
 * built for every check, and a null or empty chain returns without any check.
 */
package network.ssl;

import app.log.facade.TaggedLogWriter;
import app.monitor.config.OkHttpConfigurator;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Logs the details of server certificates and checks them against the platform's trusted CAs.
 */
public final class LoggingTrustManager implements X509TrustManager {

    /**
     * Synchronized so lines from concurrent calls on one instance are not interleaved; validity is
     * judged against the current time, and a failure is only logged, never thrown.
     */
    public final synchronized void logCertificate(X509Certificate certificate) {
        String principal = certificate.getSubjectDN().getName();
        String issuer = certificate.getIssuerDN().getName();
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书拥有者:" + principal);
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书颁发者:" + issuer);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书版本:" + certificate.getVersion());
        try {
            certificate.checkValidity();
            TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书是否有效:true");
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            e.printStackTrace();
            TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书是否有效:false");
        }
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书签名:" + Arrays.toString(certificate.getSignature()));
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书生效日期:" + dateFormat.format(certificate.getNotBefore()));
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书失效日期:" + dateFormat.format(certificate.getNotAfter()));
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书签名算法:" + certificate.getSigAlgName());
        PublicKey publicKey = certificate.getPublicKey();
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "证书密钥Key的算法名称:" + publicKey.getAlgorithm() + "-" + publicKey.getFormat());
    }

    // The platform's default trust manager, backed by the system CA store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system default CA store.
            factory.init((KeyStore) null);
            X509TrustManager platform = SslFactories.findX509TrustManager(factory.getTrustManagers());
            if (platform == null) {
                throw new CertificateException("No default X509TrustManager");
            }
            return platform;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Setup failures are rethrown as CertificateException so they fail the check the same
            // way an untrusted chain does.
            throw new CertificateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains get no logging, only the platform check.
        if (chain != null && chain.length > 0) {
            platformTrustManager().checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Logging runs before validation, so in debug mode the certificates of a rejected chain
        // are still logged; the debug flag is read once per certificate.
        if (chain != null && chain.length > 0) {
            for (X509Certificate certificate : chain) {
                if (OkHttpConfigurator.getInstance().getConfig().isDebug()) {
                    logCertificate(certificate);
                }
            }
            platformTrustManager().checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // A new empty array on each call, rather than the platform trust manager's issuer list.
        return new X509Certificate[0];
    }

}
