/*
 * Abstract base for an OkHttp request. The constructor checks the URL and fills a Request.Builder
 * with the URL, tag and headers; subclasses supply the body and the final Request. buildRequest
 * runs createBody, then prepareBody, then createRequest on that builder. createCall wraps this
 * object in a RequestCall, which drives execution.
 */
package h.p.a.c.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import sdk.internal.core.http.listener.RequestListener;
import h.p.a.c.util.ArgumentChecks;

public abstract class HttpRequest {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    public Request.Builder requestBuilder;
    public int taskId;

    public HttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int taskId) {
        requestBuilder = new Request.Builder();
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.taskId = taskId;

        // A null url throws IllegalArgumentException before the builder is given any URL.
        if (url == null)
        {
            ArgumentChecks.throwIllegal("url can not be null.");
        }

        // initRequest is final and reads only the fields assigned above. It runs before any
        // subclass constructor body, so subclass fields are still unset at this point.
        initRequest();
    }


    public abstract RequestBody createBody();


    public abstract Request createRequest(RequestBody requestBody);

    /**
     * 生成 Request
     */
    public Request buildRequest(RequestListener listener) {
        RequestBody requestBody = createBody();
        prepareBody((RequestBody) requestBody, listener);

        return createRequest((RequestBody) requestBody);
    }

    /**
     * Hook that returns the body unchanged; a subclass can override it to work on the body with
     * the listener.
     */
    public RequestBody prepareBody(RequestBody requestBody, RequestListener listener) {
        return requestBody;
    }

    /**
     * A null or empty map leaves the builder's headers untouched. Otherwise all entries are set
     * together in one headers() call, which replaces the builder's header set.
     */
    public void addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
            requestBuilder.headers(builder.build());
        }
    }

    public final void initRequest() {
        requestBuilder.url(url).tag(tag);
        addHeaders();
    }

    public RequestCall createCall() {
        return new RequestCall(this);
    }

    public int getTaskId() {
        return taskId;
    }
}
