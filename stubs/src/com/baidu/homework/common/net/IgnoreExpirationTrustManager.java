/* STAND-IN of the vendor base library (not served): the TLS socket factory for old Android versions; here the platform's default, which checks certificates. */
package com.baidu.homework.common.net;

import javax.net.ssl.SSLSocketFactory;

public class IgnoreExpirationTrustManager {
    public static SSLSocketFactory getSSLSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
