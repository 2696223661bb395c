/*
 * Builds HttpRequest arrays for GET, POST and file requests, one request per URL that
 * mFallbackInterceptor derives from a path. The public build methods hand the interceptor a
 * Builder. Its build turns each URL into a request through the private single-request builders,
 * and its init sizes the result array. Each single builder first calls the subclass hooks
 * setHttpRequest and handlerParams, then attaches the account pair and cookie kept on this object.
 * setCookie must run before a build for the cookie to reach those requests.
 */
package com.baidu.netdisk.network;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.network.request.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

@Keep
public abstract class Api {
    private static final String TAG = "Api";

    /**
     * Set only by setCookie; null until then.
     */
    private String mCookie;

    /**
     * Attached to requests only when both this and mUid are non-empty.
     */
    public final String mBduss;
    public final String mUid;

    @NonNull
    public IFallbackInterceptor mFallbackInterceptor;

    public Api(@NonNull IFallbackInterceptor interceptor) {
        this(null, null, interceptor);
    }

    public Api(String bduss, String uid, @NonNull IFallbackInterceptor interceptor) {
        mBduss = bduss;
        mUid = uid;
        mFallbackInterceptor = interceptor;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    private HttpRequest buildSingleGetRequest(String url, final HttpParams params) throws JSONException {
        HttpRequest request = new HttpRequest(url);
        setHttpRequest(request);
        request.setParams(handlerParams(params));
        request.setMethod("GET");

        if (!TextUtils.isEmpty(mBduss) && !TextUtils.isEmpty(mUid)) {
            request.setBdussAndUid(mBduss, mUid);
        }

        // Set even when null or empty, unlike the POST path, which skips an empty cookie.
        request.setCookie(mCookie);

        return request;
    }

    private HttpRequest buildSinglePostRequest(String url, final HttpParams httpParams, boolean isBodyParams) {
        final HttpParams params = handlerParams(httpParams);
        HttpRequest request = new HttpRequest(url);
        setHttpRequest(request);
        request.setMethod("POST");
        // Decides whether POST params travel in the body; the two-argument buildPostRequest
        // overload always passes false.
        request.isBodyParams = isBodyParams;


        if (!TextUtils.isEmpty(mBduss) && !TextUtils.isEmpty(mUid)) {
            request.setBdussAndUid(mBduss, mUid);
        }

        if(!TextUtils.isEmpty(mCookie)) {
            request.setCookie(mCookie);
        }

        // A null result from handlerParams leaves the request without params instead of passing
        // null to setParams.
        if (params == null) {
            return request;
        }

        request.setParams(params);

        return request;
    }

    public abstract void setHttpRequest(HttpRequest httpRequest);

    /**
     * Returns a one-element array without going through the interceptor, so no fallback URLs are
     * produced.
     */
    public HttpRequest[] buildFileRequest(String url) throws JSONException {
        HttpRequest[] requests = new HttpRequest[1];
        requests[0] = new HttpRequest(url);
        // The interceptor's isHTTPS answer picks the method: GET when true, POST otherwise.
        if (mFallbackInterceptor.isHTTPS(url)) {
            requests[0].setMethod("GET");
        } else {
            requests[0].setMethod("POST");
        }
        // With appendParams false and no GET params, HttpRequestHelper.appendParams returns the
        // request unchanged.
        requests[0].setAppendParams(false);
        return requests;
    }

    public HttpRequest[] buildGetFileRequest(String url) throws JSONException {
        HttpRequest[] requests = new HttpRequest[1];
        requests[0] = new HttpRequest(url);
        requests[0].setMethod("GET");
        requests[0].setAppendParams(false);
        return requests;
    }

    public HttpRequest[] buildGetRequest(String url) throws JSONException {
        return buildGetRequest(url, null);
    }

    public HttpRequest[] buildGetRequest(String urlPath, final HttpParams params) throws JSONException {

        return mFallbackInterceptor.buildRequests(
                urlPath,
                new IFallbackInterceptor.Builder<HttpRequest>() {
                    @Override
                    @NonNull
                    public HttpRequest build(@NonNull String url) throws JSONException {
                        // Each URL gets params.clone() rather than the caller's object, because
                        // handlerParams may add to what it receives.
                        return buildSingleGetRequest(url, params == null ? null : params.clone());
                    }

                    @Override
                    @NonNull
                    public HttpRequest[] init(int size) {
                        return new HttpRequest[size];
                    }
                });
    }

    /**
     * Receives the clone, or null, and returns the params to attach; a null return is tolerated on
     * the POST path.
     */
    public abstract HttpParams handlerParams(final HttpParams params);

    public final HttpRequest[] buildPostRequest(String urlPath, final HttpParams params)
            throws UnsupportedEncodingException, JSONException {

        return mFallbackInterceptor.buildRequests(
                urlPath,
                new IFallbackInterceptor.Builder<HttpRequest>() {
                    @Override
                    @NonNull
                    public HttpRequest build(@NonNull String url) throws JSONException {
                        return buildSinglePostRequest(url, params == null ? null : params.clone(), false);
                    }

                    @Override
                    @NonNull
                    public HttpRequest[] init(int size) {
                        return new HttpRequest[size];
                    }
                });
    }

    /**
     * The Boolean is unboxed when passed on, so null makes each build throw NullPointerException.
     */
    public final HttpRequest[] buildPostRequest(String urlPath, final HttpParams params, final Boolean isBodyParams) throws JSONException {

        return mFallbackInterceptor.buildRequests(
                urlPath,
                new IFallbackInterceptor.Builder<HttpRequest>() {
                    @Override
                    @NonNull
                    public HttpRequest build(@NonNull String url) throws JSONException {
                        return buildSinglePostRequest(url, params == null ? null : params.clone(), isBodyParams);
                    }

                    @Override
                    @NonNull
                    public HttpRequest[] init(int size) {
                        return new HttpRequest[size];
                    }
                });
    }
}
