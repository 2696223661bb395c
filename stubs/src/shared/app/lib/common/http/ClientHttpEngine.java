// Stand-in for the vendor's OkHttp-backed Volley engine (not served): requests go through the URL-connection stack.
package shared.app.lib.common.http;

import com.baidu.homework.base.ZybHurlStack;

import okhttp3.OkHttpClient;

public class ClientHttpEngine extends ZybHurlStack {
    public ClientHttpEngine(OkHttpClient client) {
    }
}
