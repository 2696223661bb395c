/*
 * Adapts an OkHttp Response to the HttpResponse API by delegating each accessor to the wrapped
 * response or its body.
 */
package app.net.response;

import com.baidu.netdisk.network.response.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class OkHttpResponse extends HttpResponse {

    public final Response mResponse;

    public OkHttpResponse(Response response) {
        super("utf-8");
        mResponse = response;
    }

    @Override
    public void close() {
        // Runs the base close, then closes the OkHttp response to release its body and connection.
        super.close();
        mResponse.close();
    }

    @Override
    public String getContent() throws IOException {
        // An OkHttp body can be read only once, so after this the stream getters have nothing
        // left, and the reverse holds too.
        return mResponse.body().string();
    }

    @Override
    public long getContentLength() {
        return mResponse.body().contentLength();
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        // Same body stream as getInputStream; OkHttp serves error bodies through the normal body.
        return mResponse.body().byteStream();
    }

    @Override
    public String getHeader(String name) {
        return mResponse.header(name);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mResponse.body().byteStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return mResponse.code();
    }
}
