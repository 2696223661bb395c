/*
 * Rewrites a request's URL to carry its query parameters and, when the request asks for them, a
 * set of common client parameters. Only GET requests contribute their own params; other methods
 * start from an empty set. A SecurityException raised while gathering values is rethrown as
 * JSONException, so callers handle a single checked type.
 */
package com.baidu.netdisk.network;

import android.content.Context;

import com.baidu.netdisk.ApaasBase;
import com.baidu.netdisk.base.network.NetworkUtil;
import com.baidu.netdisk.kernel.ApplicationUtil;
import com.baidu.netdisk.kernel.RealTimeUtil;
import com.baidu.netdisk.kernel.architecture.AppCommon;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.request.RequestCommonParams;

import org.json.JSONException;

/**
 * 网络请求相关帮助类
 */
public class HttpRequestHelper {

    private static final String TAG = HttpRequestHelper.class.getSimpleName();


    public HttpRequest appendParams(HttpRequest httpRequest) throws JSONException {
        return appendParams(httpRequest, false);
    }

    public HttpRequest appendParams(HttpRequest httpRequest, boolean isNeedAppendChannelId) throws JSONException {
        try {
            String urlPath = httpRequest.getUrl();
            HttpParams httpParams = null;
            if ("GET".equals(httpRequest.getMethod())) {
                httpParams = httpRequest.getParams();
            }

            // Nothing to add: a non-GET request, or a GET with null params, whose appendParams
            // flag is false is returned untouched.
            if (httpParams == null && !httpRequest.appendParams()) {
                return httpRequest;
            }

            if (httpParams == null) {
                httpParams = new HttpParams();
            }

            Context context = ApplicationUtil.Companion.getContext();
            if (httpRequest.appendParams()) {
                httpParams.add("channel", RequestCommonParams.getChannel());

                // Network type is skipped while no application context is available.
                if (context != null) {
                    NetworkUtil.addNetworkType(context, httpParams);
                }

                httpParams.add("clienttype", RequestCommonParams.getClientType());
                httpParams.add("devuid", RequestCommonParams.getDevuid());
                httpParams.add("sdk_version", "2.10.2");
                httpParams.add("app_version", AppCommon.versionDefined);
                httpParams.add("from_type", ApaasBase.Companion.getInstance().getAccountInfo().getFrom());

                // Sent only once a positive first-launch time has been recorded.
                if (AppCommon.FIRST_LAUNCH_TIME > 0) {
                    httpParams.add("firstlaunchtime", String.valueOf(AppCommon.FIRST_LAUNCH_TIME));
                }

                // A timestamp already present in the URL is not duplicated.
                if (!urlPath.contains("timestamp=")) {
                    long time = RealTimeUtil.getTime();
                    httpParams.add("timestamp", String.valueOf(time));
                }
            }

            // Picks the joiner: "/p" becomes "/p?", "/p?a=1" becomes "/p?a=1&", and a URL already
            // ending in "?" is used as is.
            if (!urlPath.contains("?")) {
                urlPath = urlPath + "?";
            } else {
                if (!urlPath.endsWith("?")) {
                    urlPath = urlPath + "&";
                }
            }

            httpRequest.setUrl(urlPath + httpParams.toString());
            return httpRequest;
        } catch (SecurityException e) {
            throw new JSONException("SecurityException");
        }
    }
}
