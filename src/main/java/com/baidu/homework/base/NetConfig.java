/*
 * Static facade for network settings. Nearly every call is passed to one INetConfig instance,
 * which is either set through init() or fetched from InitApplication on first use. Callers get
 * hosts, tokens, headers, proxy, SSL and cookie handling, encryption and error processing without
 * holding that instance. The random-key, sign and init-status calls go to BaseUtilService.b()
 * instead, so the installed INetConfig does not affect them.
 */
package com.baidu.homework.base;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.net.HttpEngine;
import com.dradenor.service.BaseUtilService;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class NetConfig {
    public static final boolean NEEDDECRYPE = true;
    /**
     * Shared by every static method. Once non-null it is reused, and a later init() call replaces
     * it for all following calls.
     */
    private static INetConfig sNetConfigImpl;

    private NetConfig() {
    }

    public static HttpEngine createHttpEngine() {
        return getNetConfigImpl().createHttpEngine();
    }

    public static <T> T decrypt(T result) {
        return getNetConfigImpl().decrypt(result);
    }

    public static String decryptString(String value) {
        return getNetConfigImpl().decryptString(value);
    }

    public static <T> T encrypt(T request) {
        // Same as encrypt(request, false), so the request is treated as not being the first send.
        return encrypt(request, false);
    }

    public static <T> T encrypt(T request, boolean isFirstSend) {
        return getNetConfigImpl().encrypt(request, isFirstSend);
    }

    public static Map<String, String> getExtraNetCommonParams() {
        return getNetConfigImpl().getExtraNetCommonParams();
    }

    public static String getHost() {
        return getNetConfigImpl().getHost();
    }

    public static String getHost(String params) {
        return getNetConfigImpl().getHost(params);
    }

    public static Map<String, String> getHttpHeadForRawConnection() {
        return getNetConfigImpl().getHttpHeadForRawConnection();
    }

    public static String getLcsVersion() {
        return getNetConfigImpl().getLcsVersion();
    }

    /**
     * A null result from InitApplication.getNetConfig() is not stored as a success, so the lookup
     * repeats on the next call, and the delegating call that triggered it throws
     * NullPointerException.
     */
    private static INetConfig getNetConfigImpl() {
        if (sNetConfigImpl == null) {
            sNetConfigImpl = InitApplication.getNetConfig();
        }
        return sNetConfigImpl;
    }

    public static String getNetToken() {
        return getNetConfigImpl().getNetToken();
    }

    public static String getOnlineHost() {
        return getNetConfigImpl().getOnlineHost();
    }

    public static Proxy getProxy() {
        return getNetConfigImpl().getProxy();
    }

    /**
     * Bypasses sNetConfigImpl, so this works even when no INetConfig is installed.
     */
    public static String getRandomKeyFromBaseUtil() {
        return BaseUtilService.b().getRandomKeyFromBaseUtil();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        return getNetConfigImpl().getSSLSocketFactory();
    }

    public static String getSignFromBaseUtil(List<String> urlParams) {
        return BaseUtilService.b().getSignFromBaseUtil(urlParams);
    }

    public static HurlStack.UrlRewriter getUrlRewriter() {
        return getNetConfigImpl().getUrlRewriter();
    }

    /**
     * Calling this before any other method skips the InitApplication lookup entirely. Passing null
     * makes the next call fall back to that lookup.
     */
    public static void init(INetConfig netConfig) {
        sNetConfigImpl = netConfig;
    }

    public static boolean isBaseUtilInitSuccess() {
        return BaseUtilService.b().isBaseUtilInitSuccess();
    }

    // Online when the current host contains the configured online host.
    public static boolean isOnline() {
        // getHost() and getOnlineHost() are each evaluated twice through the delegate. A null from
        // either gives false. The check is a substring match, so a host "test.abc" with online
        // host "abc" counts as online.
        return getHost() != null && getOnlineHost() != null && getHost().contains(getOnlineHost());
    }

    public static void processCookieHeader(Type requestClass, List<String> cookies) {
        getNetConfigImpl().processCookieHeader(requestClass, cookies);
    }

    public static void processErrorCode(InputBase request, ErrorCode errorCode) {
        getNetConfigImpl().processErrorCode(request, errorCode);
    }

    public static void processErrorCode(Request volleyRequest, ErrorCode errorCode) {
        getNetConfigImpl().processErrorCode(volleyRequest, errorCode);
    }

    public static void processGzipForInput(InputBase requestEntity, HWRequest<?> request) {
        getNetConfigImpl().processGzipForInput(requestEntity, request);
    }

    public static void processLoginCookie(String cookie) {
        getNetConfigImpl().processLoginCookie(cookie);
    }

    /**
     * A null connection is ignored. Headers come from the same delegate as
     * getHttpHeadForRawConnection(), and a null or empty map adds nothing. addRequestProperty
     * appends values, so existing values for the same key are kept rather than overwritten.
     */
    public static void processRawHttpConnection(HttpURLConnection connection) {
        if (connection != null) {
            Map<String, String> headMap = getNetConfigImpl().getHttpHeadForRawConnection();
            if (headMap != null && !headMap.isEmpty()) {
                for (String key : headMap.keySet()) {
                    connection.addRequestProperty(key, headMap.get(key));
                }
            }
        }
    }

    public static void processZybussForInput(InputBase request, ArrayList<String> arrayList, StringBuilder cookieStr) {
        getNetConfigImpl().processZybussForInput(request, arrayList, cookieStr);
    }

    public static String resolveIp(Request volleyRequest, String host) {
        return getNetConfigImpl().resolveIp(volleyRequest, host);
    }

    public static void sendUrlPerformance(String url, int responseCode, long totalTime, long netRequestUseTime) {
        getNetConfigImpl().sendUrlPerformance(url, responseCode, totalTime, netRequestUseTime);
    }
}
