/*
 * Reports whether an HTTP proxy is set, reading JVM system properties on Android 4.0 and later and
 * the legacy android.net.Proxy values before that.
 */
package network.proxy;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

/**
 * is proxy mode
 *
 */
public final class ProxyChecker {

    /*
     *  检查是否设置代理
     */
    public static boolean isProxyEnabled(Context context) {
        String proxyHost;
        int proxyPort;
        //代理服务器的主机名称
        //代理服务器的端口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyHost = System.getProperty("http.proxyHost");
            String value = System.getProperty("http.proxyPort");
            // An unset port becomes -1, so a host without a port counts as no proxy; a non-numeric
            // port throws NumberFormatException.
            proxyPort = Integer.parseInt((value != null ? value : "-1"));
        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

}
