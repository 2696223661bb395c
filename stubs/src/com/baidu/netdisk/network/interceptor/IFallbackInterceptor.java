// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.interceptor;

import org.json.JSONException;

public interface IFallbackInterceptor {
    interface Builder<T> {
        T build(String url) throws JSONException;
        T[] init(int size);
    }

    boolean isHTTPS(String url);

    <T> T[] buildRequests(String url, Builder<T> builder) throws JSONException;
}
