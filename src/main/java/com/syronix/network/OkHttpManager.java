/*
 * Runs an OkHttp request synchronously on a client chosen by the read and write timeouts, and
 * packs the call, the response and a success flag into a CallResult. execute delegates to
 * executeSync with logging turned on. A response that is not successful becomes an IOException,
 * which is caught here, so callers check success instead of expecting an exception.
 */
package com.syronix.network;

import com.syronix.hybrid.util.HybridLogUtils;

import java.io.IOException;

import network.okhttp.client.OkHttpClientProvider;
import zyb.okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class OkHttpManager {

    public static CallResult execute(final Request.a builder, final int readTimeout, final int writeTimeout, final String method) {
        return executeSync(builder, readTimeout, writeTimeout, method, true);
    }

    public static CallResult executeSync(final Request.a builder, final int readTimeout, final int writeTimeout, final String method, boolean enableConnectSMSCode) {

        // A null builder returns null rather than a CallResult, so callers must check for null
        // before reading fields.
        if (builder == null) {
            return null;
        }
        CallResult mCallResult = new CallResult();
        OkHttpClient mClient = OkHttpClientProvider.getInstance().getClient(readTimeout, writeTimeout);
        Request request = builder.b();
        mCallResult.call = mClient.newCall(request);
        mCallResult.success = false;
        if (enableConnectSMSCode) {
            HybridLogUtils.e("dnslog OkHttpExecutor \u521b\u5efa\u540c\u6b65okhttp\u8bf7\u6c42\uff0caddress = "
                    + request.k());
        }
        try {
            mCallResult.response = mCallResult.call.execute();
            if (!mCallResult.response.isSuccessful()) {
                // Throwing here reuses the catch below. success stays false while response still
                // holds the failed reply.
                throw new IOException("error response code:" + mCallResult.response.c());
            }
            mCallResult.success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mCallResult;
    }

    public interface OKReturnCall {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response) ;
    }

    public static class CallResult {
        public Call call;
        public Response response;
        public boolean success;
    }
}
