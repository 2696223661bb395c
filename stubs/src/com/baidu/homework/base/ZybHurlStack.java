// Stand-in for the vendor base library's Volley HTTP stack (not served): HurlStack with the engine's proxy and TLS setters.
package com.baidu.homework.base;

import com.android.volley.toolbox.HurlStack;
import com.baidu.homework.net.HttpEngine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ZybHurlStack extends HurlStack implements HttpEngine {
    private SSLSocketFactory sslSocketFactory;
    private Proxy proxy;

    @Override
    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    @Override
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void setUrlRewriter(HurlStack.UrlRewriter urlRewriter) {
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        return connection;
    }
}
