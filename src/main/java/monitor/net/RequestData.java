/*
 * Bundles a request URL, header map and body bytes, storing the given map and array as passed.
 */
package monitor.net;

import java.util.Map;

public class RequestData {
    public RequestData(String url, Map<String, String> headers, byte[] content) {
        this.url = url;
        this.headers = headers;
        this.body = content;
    }

    public String url;
    public Map<String, String> headers;
    public byte[] body;

}
