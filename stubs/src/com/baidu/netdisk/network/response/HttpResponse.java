// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.response;

import java.io.IOException;
import java.io.InputStream;

public abstract class HttpResponse {
    protected final String charset;

    public HttpResponse(String charset) { this.charset = charset; }

    public void close() { }
    public abstract String getContent() throws IOException;
    public abstract long getContentLength();
    public abstract InputStream getErrorStream() throws IOException;
    public abstract String getHeader(String name);
    public abstract InputStream getInputStream() throws IOException;
    public abstract int getResponseCode() throws IOException;
}
