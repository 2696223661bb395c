/*
 * Implements Volley's Network by passing every request unchanged to a CompatBasicNetwork built
 * from the given factory. It also reads and writes a tips flag stored in preferences, which
 * performRequest here does not consult. Input is a plain holder for a request's URL, method, body,
 * content type, cookie, referrer and parameters.
 */
package com.baidu.homework.common.net.core;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStackFactory;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.lib.LibPreference;

import lib.net.http.HttpNetworkResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求
 *
 */
public class HWNetwork implements com.android.volley.Network {

    private static CommonLog log = CommonLog.getLog("network.HWNetwork");
    public static final String TIPS_PARAM = "__tips__=1";
    private CompatBasicNetwork basicNetwork;

    public HWNetwork(HttpStackFactory factory) {
        // One CompatBasicNetwork per instance, so its lazily created HttpStack is shared by all
        // requests sent through this HWNetwork.
        this.basicNetwork = new CompatBasicNetwork(factory);
    }

    /**
     * 是否请求时增加tips=1
     */
    public static boolean isEnableTips() {
        // Reads the persisted flag written by setEnableTips, so the value survives across
        // instances.
        return PreferenceUtils.getBoolean(LibPreference.TIPS);
    }

    /**
     * 通过http来请求
     */
    private HttpNetworkResponse requestByHttp(Request<?> request) throws VolleyError {
        log.d("request start by http");
        return basicNetwork.performRequest(request);
    }

    /**
     * 设置是否请求时增加tips=1参数
     */
    public static void setEnableTips(boolean enableTips) {
        PreferenceUtils.setBoolean(LibPreference.TIPS, enableTips);
    }

    @Override
    public HttpNetworkResponse performRequest(Request<?> request) throws VolleyError {
        return requestByHttp(request);
    }

    public static class Input extends InputBase {
        //net定义的一些参数
        public String url = "";
        public String className; // 请求的方法
        public String refer = "";
        public byte[] content = null;
        public String contentType = "";
        public Boolean isRequest = true;
        public String cookie;

        @Override
        public Map<String, Object> getParams() {
            // Returns the live params map, so entries put into the result change this Input.
            return params;
        }

        public Map<String, Object> params = new HashMap<String, Object>();

        public byte[] getContent() {
            return content;
        }

        public String getContentType() {
            return contentType;
        }

        public String getCookie() {
            return cookie;
        }

        public String getMethod() {
            return className;
        }

        public String getRefer() {
            return refer;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // The body is decoded with the platform default charset and shown as "null" when
            // absent; fields are separated by newlines.
            return "Input{" +
                    "\nurl='" + url + '\'' +
                    "\n, className='" + className + '\'' +
                    "\n, refer='" + refer + '\'' +
                    "\n, contentType='" + contentType + '\'' +
                    "\n, isRequest=" + isRequest +
                    "\n, cookie='" + cookie + '\'' +
                    "\n, params=" + params +
                    "\n, content=" + (content == null ? "null" : new String(content)) +
                    '}';
        }

    }
}
