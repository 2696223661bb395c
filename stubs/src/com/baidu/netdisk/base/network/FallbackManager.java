// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.network;

import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;
import org.json.JSONException;

/** Builds one request per url; there is no fallback host here. */
public final class FallbackManager implements IFallbackInterceptor {
    @Override
    public boolean isHTTPS(String url) { return url != null && url.startsWith("https"); }

    @Override
    public <T> T[] buildRequests(String url, Builder<T> builder) throws JSONException {
        T[] out = builder.init(1);
        out[0] = builder.build(url);
        return out;
    }
}
