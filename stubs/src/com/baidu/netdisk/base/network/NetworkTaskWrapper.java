// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.network;

import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient;
import com.baidu.netdisk.network.okhttp.NetworkExecutorHelper;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.network.exception.RemoteException;
import java.io.IOException;
import org.json.JSONException;

/** Sends the first of the given requests through the app's http client and parses the answer. */
public final class NetworkTaskWrapper<T> {
    public T send(HttpRequest[] requests, IApiResultParseable<T> parser) throws IOException, JSONException, RemoteException {
        IProxyNetdiskHttpClient client = NetworkExecutorHelper.getInstance().getHttpClient();
        if (client == null) throw new IOException("no http client");
        if (requests == null || requests.length == 0) throw new IOException("no request");
        HttpRequest request = requests[0];
        HttpResponse response;
        try {
            if ("POST".equals(request.getMethod())) {
                String body = request.getParams() == null ? "" : request.getParams().toString();
                response = client.executePost(request, body);
            } else {
                response = client.executeGet(request);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        try {
            return parser.parse(response);
        } finally {
            response.close();
        }
    }
}
