/*
 * A Volley HttpStack that can also be given an SSL socket factory, a proxy and a URL rewriter
 * before it sends requests.
 */
package com.baidu.homework.net;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

public interface HttpEngine extends HttpStack {

    void setSslSocketFactory(SSLSocketFactory factory);

    void setProxy(Proxy proxy);

    void setUrlRewriter(HurlStack.UrlRewriter urlRewriter);
}
