/*
 * Executes a Volley request over a lazily created HttpStack and turns the raw HTTP response into
 * an HttpNetworkResponse or a VolleyError. performRequest loops over attempts. Each attempt adds
 * conditional cache headers and sends the request, then returns the cached data on 304. Otherwise
 * it reads the body, through preHandleResponse when the request is a ResponseHandlingRequest, and
 * returns on 200, 204 or 206. Other codes and failures become Volley error types; timeouts,
 * 401/403 and out-of-memory go through the request's RetryPolicy, which either lets the loop run
 * again or throws to end it, and the response stream is closed after every attempt.
 */
package com.baidu.homework.common.net.core;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.MemoryOfOutError;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HttpStackFactory;
import com.baidu.homework.base.NetConfig;
import com.dradenor.log.Logger;

import app.report.LoggerFactory;
import lib.net.http.BleInitializer;
import lib.net.http.HttpEntityUtils;
import lib.net.http.HttpNetworkResponse;
import lib.net.http.ResponseHandlingRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

public class CompatBasicNetwork implements Network {

    private static final Logger sLogger = LoggerFactory.getLogger("BasicNetwork");

    public static final boolean DEBUG = BleInitializer.debugEnabled;

    // 请求耗时超过该阈值时输出日志
    private static int SLOW_REQUEST_THRESHOLD_MS = 3000;

    // 用于创建httpstack
    public HttpStackFactory mHttpStackFactory;

    // 首次请求时创建，之后复用同一个httpstack
    public volatile HttpStack mHttpStack;

    /**
     * Guards the one-time creation of mHttpStack; together with the volatile field, the double
     * check in performRequest makes concurrent callers create at most one stack and then share it.
     */
    private final Object httpStackLock = new Object();

    public CompatBasicNetwork(HttpStackFactory factory) {
        mHttpStackFactory = factory;
    }

    /**
     * Adds cache-related headers to {@code headers} if already retrieved for
     * this URL before.
     */
    private void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        // If there's no cache entry, we're done.
        if (entry == null) {
            return;
        }

        // Sending the ETag lets the server answer 304 when the resource is unchanged, which
        // performRequest turns into the cached body.
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        // A serverDate of zero or less counts as no recorded date, so no If-Modified-Since header
        // is sent.
        if (entry.serverDate > 0) {
            Date refTime = new Date(entry.serverDate);
            String tempStr = null;
            try {
                // If the HTTP date formatter throws, Date.toString() is used instead, so the
                // header then carries that other format.
                tempStr = DateUtils.formatDate(refTime);
            } catch (Throwable e) {
                e.printStackTrace();
                tempStr = refTime.toString();
            }

            // 去掉'+'及其后面的部分
            int index = tempStr.indexOf("+");

            // Keeps only the text before the first '+', e.g. "abc+0800" becomes "abc"; a string
            // without '+' is unchanged.
            tempStr = index == -1 ? tempStr : tempStr.substring(0, index);
            headers.put("If-Modified-Since", tempStr);
        }
    }

    /**
     * Lets the request's RetryPolicy decide: if retry throws, a give-up marker is added and the
     * error propagates out of performRequest; otherwise a retry marker is added and the caller's
     * loop makes another attempt. The timeout is read before retry because the policy may change
     * it.
     */
    private static void attemptRetryOnException(String logPrefix, Request<?> request, VolleyError exception)
            throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        int oldTimeout = request.getTimeoutMs();

        try {
            retryPolicy.retry(exception);
        } catch (VolleyError e) {
            request.addMarker(String.format("%s-timeout-giveup [timeout=%s]", logPrefix, oldTimeout));
            throw e;
        }
        request.addMarker(String.format("%s-retry [timeout=%s]", logPrefix, oldTimeout));
    }

    /**
     * Called from performRequest's finally after every attempt, so any failure here is only logged
     * and never replaces the attempt's result or error.
     */
    private void cleanStream(String url, HttpResponse httpResponse) {
        try {
            if (httpResponse != null) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null && entity.isStreaming()) {
                    InputStream inputStream = entity.getContent();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (Throwable e) {
            sLogger.e(e, "cleanStream error. %s, %s", url, e.getMessage());
        }
    }

    /**
     * When a header name repeats, the later value overwrites the earlier one in the map.
     */
    private static Map<String, String> convertHeaders(Header[] headers) {
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }

    /**
     * Ensures that the entire entity stream has been consumed.
     */
    private void ensureResponseConsumed(String url, HttpResponse httpResponse) {
        try {
            if (httpResponse == null) {
                return;
            }

            final HttpEntity entity = httpResponse.getEntity();
            if (entity == null) {
                return;
            }
            if (entity.isStreaming()) {
                entity.consumeContent();
            }
        } catch (Throwable e) {
            sLogger.e(e, "Consume content failed. %s, %s", url, e.getMessage());
        }
    }

    private void logSlowRequests(long requestLifetime, Request<?> request, byte[] responseContents, StatusLine statusLine) {
        // Logs every response when DEBUG is on, otherwise only those slower than the threshold; a
        // null body is shown as size "null".
        if (DEBUG || requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            BleInitializer.debug("HTTP response for request=<%s> "
                            + "[lifetime=%d], [size=%s], "
                            + "[rc=%d], [retryCount=%s]",
                    request, requestLifetime, responseContents != null ? responseContents.length : "null",
                    statusLine.getStatusCode(),
                    request.getRetryPolicy().getCurrentRetryCount());
        }
    }

    public void logError(String why, String url, long start) {
        // start must come from SystemClock.elapsedRealtime so the difference is a valid duration.
        long now = SystemClock.elapsedRealtime();
        BleInitializer.error("HTTP ERROR(%s) %d ms to fetch %s", why, ((now - start)), url);
    }

    @Override
    public HttpNetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Set once before the loop, so the lifetime passed to logSlowRequests includes all earlier
        // attempts.
        long requestStart = SystemClock.elapsedRealtime();
        String url = null;
        // Each pass is one attempt; the loop ends only by return or throw, and a caught timeout,
        // auth or out-of-memory error continues it when the retry policy allows.
        while (true) {
            // Reset per attempt so the catch blocks see only the current attempt's response, body
            // and headers.
            Map<String, String> responseHeaders = new HashMap<String, String>();
            url = request.getUrl();
            byte[] responseContents = null;
            HttpResponse httpResponse = null;
            try {
                // Gather headers.
                Map<String, String> headers = new HashMap<String, String>();
                addCacheHeaders(headers, request.getCacheEntry());
                // Per-attempt start time, so performance reports cover only this attempt, unlike
                // requestStart.
                long mCallTime = SystemClock.elapsedRealtime();
                if (mHttpStack == null) {
                    synchronized (httpStackLock) {
                        if (mHttpStack == null) {
                            mHttpStack = mHttpStackFactory.create();
                        }
                    }
                }
                httpResponse = mHttpStack.performRequest(request, headers);
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                responseHeaders = convertHeaders(httpResponse.getAllHeaders());

                // 304 说明 request的cache，可以直接让应用使用了.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    // The cached entry's data is returned with the not-modified flag set, and 0 is
                    // reported as the size since no body was read.
                    ensureResponseConsumed(url, httpResponse);
                    NetConfig.sendUrlPerformance(request.getUrl(), statusCode, 0,
                            SystemClock.elapsedRealtime() - mCallTime);
                    return new HttpNetworkResponse(HttpStatus.SC_NOT_MODIFIED, request.getCacheEntry().data, responseHeaders,
                            true);
                }

                if (httpResponse.getEntity() == null) {
                    // A missing entity yields an empty array, so the body is non-null and the
                    // status check below still runs normally.
                    responseContents = new byte[0];
                } else {
                    // 注入层解析
                    responseContents = request instanceof ResponseHandlingRequest ? ((ResponseHandlingRequest) request)
                            .preHandleResponse(httpResponse) : HttpEntityUtils.entityToBytes(httpResponse.getEntity());
                }
                if (responseContents != null) {
                    NetConfig.sendUrlPerformance(request.getUrl(), statusCode, responseContents.length,
                            SystemClock.elapsedRealtime() - mCallTime);
                }

                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                logSlowRequests(requestLifetime, request, responseContents, statusLine);
                // Any other status, e.g. 404 or 500, throws IOException so the IOException handler
                // below builds the error from the status and body already read.
                if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NO_CONTENT || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                    return new HttpNetworkResponse(statusCode, responseContents, responseHeaders, false);
                } else {
                    throw new IOException();
                }
            } catch (SocketTimeoutException e) {
                attemptRetryOnException("socket", request, new TimeoutError());
            } catch (ConnectTimeoutException e) {
                attemptRetryOnException("connection", request, new TimeoutError());
            } catch (MalformedURLException e) {
                // A malformed URL is not retried; the RuntimeException leaves the loop directly.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                HttpNetworkResponse networkResponse = null;
                // No response at all means nothing came back from the server, so it is reported as
                // NoConnectionError without retry.
                if (httpResponse == null) {
                    throw new NoConnectionError(e);
                }
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                BleInitializer.warn("Unexpected response code %d for %s", statusCode, request.getUrl());
                if (responseContents == null) {
                    throw new NetworkError(e);
                } else {
                    networkResponse = new HttpNetworkResponse(statusCode, responseContents, responseHeaders, false);
                }
                // 403也当成401来处理
                if (statusCode == HttpStatus.SC_UNAUTHORIZED
                        || statusCode == HttpStatus.SC_FORBIDDEN
                        ) {
                    attemptRetryOnException("auth", request, new AuthFailureError(networkResponse));
                } else {
                    throw new ServerError(networkResponse);
                }
            } catch (OutOfMemoryError out) {
                // Out-of-memory while reading is wrapped as a VolleyError so the retry policy can
                // allow another attempt.
                Throwable throwable = new MemoryOfOutError(out);
                attemptRetryOnException("out of memory error ", request, (VolleyError) throwable);
            } catch (Throwable e) {
                // Anything else, including runtime exceptions from the stack or preHandleResponse,
                // ends the request without retry.
                throw new VolleyError(e);
            } finally {
                // Runs on return, on throw and before each retry, so every attempt's stream is
                // closed.
                cleanStream(url, httpResponse);
            }
        }
    }
}
