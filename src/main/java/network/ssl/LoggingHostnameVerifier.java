package network.ssl;

import app.log.facade.TaggedLogWriter;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Logs the host name, then applies the platform's default host name verification.
 */
public final class LoggingHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Every verification is logged, including the session.
        TaggedLogWriter.infoWithTag("NotCaptureHelper", "verify hostname : " + hostname + " session " + session.toString());
        // A null hostname is rejected before the platform default verifier runs.
        return hostname != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
