/*
 * Collects the settings and hooks a network configuration provides: signing and random keys,
 * proxy, cookies, headers, error codes, gzip, host names, the TLS socket factory, DNS resolution,
 * the HTTP engine, performance reporting and encryption. AbsNetConfig supplies defaults for every
 * method except getExtraNetCommonParams, getHost() and getOnlineHost. InitApplication.getNetConfig
 * obtains an instance from the registered app callback.
 */
package com.baidu.homework.base;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.net.HttpEngine;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public interface INetConfig {

    String getLcsVersion();

    boolean isBaseUtilInitSuccess();

    String getSignFromBaseUtil(List<String> paramValuesOD);

    String getRandomKeyFromBaseUtil();

    Proxy getProxy();

    Map<String,String> getExtraNetCommonParams();

    void processZybussForInput(InputBase input, ArrayList<String> paramSet, StringBuilder sb);

    /**
     * process cookie for login request
     */
    void processLoginCookie(String cookie);

    /**
     * process cookie
     */
    void processCookieHeader(Type output, List<String> params);


    /**
     * process error code
     */
    void processErrorCode(Request r, ErrorCode errorCode);


    /**
     * process error code
     */
    void processErrorCode(InputBase r, ErrorCode errorCode);

    Map<String,String> getHttpHeadForRawConnection();

    /**
     * for gzip
     */
    void processGzipForInput(InputBase input, HWRequest<?> request);

    /**
     * get net token
     */
    String getNetToken();

    /**
     * AbsNetConfig returns null here, meaning no rewriter unless a subclass overrides it.
     */
    HurlStack.UrlRewriter getUrlRewriter();

    /**
     * getHostName
     */
    String getHost();

    SSLSocketFactory getSSLSocketFactory();


    void sendUrlPerformance(String path, int httpCode, long requestTime, long finishTime);


    HttpEngine createHttpEngine();


    /**
     * resolve dns
     */
    String resolveIp(Request request, String ip);


    /**
     * 返回线上域名
     */
    String getOnlineHost();

    /**
     * Host for a given request path; the AbsNetConfig default ignores the path and returns
     * getHost().
     */
    String getHost(String path);

    <T> T encrypt(T src, boolean useRsa);

    <T> T decrypt(T src);

    /**
     * String form of decrypt; AbsNetConfig implements it by calling the generic decrypt.
     */
    String decryptString(String src);
}
