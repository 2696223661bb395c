// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.request;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private String method = "GET";
    private HttpParams params;
    private boolean appendParams = true;
    private final Map<String, String> header = new HashMap<>();
    public boolean isBodyParams;

    public HttpRequest(String url) { this.url = url; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public HttpParams getParams() { return params; }
    public void setParams(HttpParams params) { this.params = params; }
    public boolean appendParams() { return appendParams; }
    public void setAppendParams(boolean append) { appendParams = append; }
    public Map<String, String> getHeader() { return header; }

    public void setBdussAndUid(String bduss, String uid) {
        String cookie = header.get("Cookie");
        String add = "BDUSS=" + bduss + "; uid=" + uid;
        header.put("Cookie", cookie == null || cookie.isEmpty() ? add : cookie + "; " + add);
    }

    public void setCookie(String cookie) {
        if (cookie == null || cookie.isEmpty()) return;
        String old = header.get("Cookie");
        header.put("Cookie", old == null || old.isEmpty() ? cookie : old + "; " + cookie);
    }
}
