/*
 * Runs an OkHttp request synchronously on a client built with the given timeouts and wraps the
 * outcome in an ExecResult that holds a success flag and the response.
 */
package app.net;

import com.syronix.hybrid.util.HybridLogUtils;

import java.io.IOException;

import network.call.HttpCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class OkHttpExecutor {

    public static ExecResult execute(Request.Builder builder, int connectTimeout, int readTimeout, String from) {
        return executeSync(builder, connectTimeout, readTimeout, from, true);
    }

    /**
     * Returns null for a null builder. checkDns only controls whether the request address is
     * logged.
     */
    public static ExecResult executeSync(Request.Builder builder, int connectTimeout, int readTimeout, String from, boolean checkDns) {
        if (builder == null) {
            return null;
        }
        ExecResult execRes = new ExecResult();
        OkHttpClient client = OkHttpClientProvider.getInstance().getClient(connectTimeout, readTimeout);
        Request request = builder.build();
        HttpCall call = client.newCall(request);
        execRes.success = false;
        if (checkDns) {
            HybridLogUtils.e("dnslog OkHttpExecutor 创建同步okhttp请求，address = " + request.i());
        }
        try {
            Response response = call.execute();
            execRes.response = response;
            if (response.isSuccessful()) {
                execRes.success = true;
            } else {
                // A non-success status is turned into an IOException so that it shares the catch
                // below; the response stays set while success remains false.
                throw new IOException("error response code:" + response.e());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return execRes;
    }

    public static class ExecResult {
        public boolean success;
        public Response response;
    }
}
