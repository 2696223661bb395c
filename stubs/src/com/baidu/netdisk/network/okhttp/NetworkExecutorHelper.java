// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.okhttp;

public final class NetworkExecutorHelper {
    private static final NetworkExecutorHelper INSTANCE = new NetworkExecutorHelper();
    private volatile IProxyNetdiskHttpClient client;

    public static NetworkExecutorHelper getInstance() { return INSTANCE; }

    public void setHttpClient(IProxyNetdiskHttpClient client) { this.client = client; }
    public IProxyNetdiskHttpClient getHttpClient() { return client; }
}
