package com.syronix.hybrid.util;

/** The size of the pool of web views the hybrid pages may reuse (pool size to keep, most to hold). */
public class WebViewPoolUtil {
    private static final WebViewPoolUtil instance = new WebViewPoolUtil();
    public int poolSize;
    public int poolMaxSize;

    public static WebViewPoolUtil getInstance() {
        return instance;
    }

    public void initWebViewPool(int poolSize, int poolMaxSize) {
        this.poolSize = poolSize;
        this.poolMaxSize = Math.max(poolSize, poolMaxSize);
    }
}
