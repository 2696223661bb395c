/*
 * Gives INetConfig implementations default behaviour, so a subclass overrides only what it needs.
 * The hook methods do nothing, most lookups return null, false or an empty string, and
 * createHttpEngine builds a ZybHurlStack. getExtraNetCommonParams, getHost() and getOnlineHost
 * stay abstract. getHost(String) and decryptString route through getHost() and decrypt, so
 * overriding those two changes both callers.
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

public abstract class AbsNetConfig implements INetConfig {
    @Override
    public boolean isBaseUtilInitSuccess() {
        // Reports false, so the base utility counts as not initialised unless a subclass overrides
        // this.
        return false;
    }

    @Override
    public String getSignFromBaseUtil(List<String> paramValuesOD) {
        return "";
    }

    @Override
    public String getRandomKeyFromBaseUtil() {
        return "";
    }

    @Override
    public Proxy getProxy() {
        return null;
    }

    @Override
    public void processZybussForInput(InputBase input, ArrayList<String> paramSet, StringBuilder sb) {

    }

    @Override
    public void processLoginCookie(String cookie) {

    }

    @Override
    public void processCookieHeader(Type output, List<String> params) {

    }

    @Override
    public void processErrorCode(Request r, ErrorCode errorCode) {

    }

    @Override
    public void processErrorCode(InputBase r, ErrorCode errorCode) {

    }

    @Override
    public Map<String, String> getHttpHeadForRawConnection() {
        return null;
    }

    @Override
    public void processGzipForInput(InputBase input, HWRequest<?> request) {

    }

    @Override
    public String getNetToken() {
        // Every subclass that does not override this returns this fixed string.
        return "YOUR_NET_TOKEN";
    }

    @Override
    public String getLcsVersion() {
        return "10";
    }

    @Override
    public HurlStack.UrlRewriter getUrlRewriter() {
        return null;
    }

    @Override
    public String getHost(String path) {
        // The path is ignored; every path resolves to the single host from getHost().
        return getHost();
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    @Override
    public void sendUrlPerformance(String url, int httpCode, long requestTime, long finishTime) {

    }

    @Override
    public HttpEngine createHttpEngine() {
        return new ZybHurlStack();
    }

    @Override
    public String resolveIp(Request request, String ip) {
        return null;
    }

    @Override
    public <T> T encrypt(T src, boolean useRsa) {
        // Returns null rather than the input, so a caller using this default gets no value back.
        return null;
    }

    @Override
    public <T> T decrypt(T src) {
        return null;
    }

    @Override
    public String decryptString(String src) {
        // Relies on decrypt, which returns null here, so this returns null unless a subclass
        // overrides decrypt or this method.
        return decrypt(src);
    }
}
