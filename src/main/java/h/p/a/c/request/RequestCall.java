/*
 * Turns one HttpRequest into an OkHttp Call and runs it through HttpManager. execute first calls
 * buildCall, which stores the built Request, picks either the shared client or a copy with custom
 * timeouts, and stores the Call. Only after that is the listener told about the request and its
 * task id. getCall returns null until buildCall has run.
 */
package h.p.a.c.request;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import sdk.internal.core.http.HttpManager;
import sdk.internal.core.http.listener.RequestListener;

public class RequestCall {
    public HttpRequest httpRequest;
    public Request request;
    public Call call;

    //设置超时时间
    public long readTimeout;
    public long writeTimeout;
    public long connectTimeout;

    public OkHttpClient client;

    public RequestCall(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public Call getCall() {
        return call;
    }

    public Call buildCall(RequestListener listener) {
        request = buildRequest(listener);

        OkHttpClient okHttpClient;
        // Setting any one timeout derives a client with all three, filling the unset ones with
        // 10000 ms. For example, readTimeout 5000 alone gives read 5000, write 10000 and connect
        // 10000. The derived client comes from newBuilder, so it shares the shared client's
        // connection pool and dispatcher.
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            readTimeout = readTimeout > 0 ? readTimeout : 10000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10000;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10000;
            client = HttpManager.getInstance().getClient().newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            okHttpClient = client;
        } else {
            // the shared client is used but not stored in the field
            okHttpClient = HttpManager.getInstance().getClient();
        }

        call = okHttpClient.newCall(request);
        return call;
    }

    public final Request buildRequest(RequestListener listener) {
        return httpRequest.buildRequest(listener);
    }

    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    public void execute(RequestListener listener) {
        buildCall(listener);

        if (listener != null) {
            listener.onRequest(request, this.getHttpRequest().getTaskId());
        }

        HttpManager.getInstance().execute(this, listener);
    }
}
