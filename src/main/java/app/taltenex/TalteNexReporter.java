/*
 * Turns finished network requests and selected native log lines into StatEvent reports.
 * reportCallResult dispatches on the request's finish reason to the success, failure or cancel
 * builder. Each builder fills a shared set of fields through fillRequestFields, adds its state,
 * and returns the event for the caller to tag and send. The failure and cancel builders also
 * notify the configured RequestReporter. onNetLog separately parses key=value log messages into
 * events, and stripUrlQuery keeps query strings and fragments out of reported URLs.
 */
package app.taltenex;

import android.net.Uri;
import android.text.TextUtils;

import ext.net.cronet.api.core.FinishedRequest;
import ext.net.cronet.api.core.ResponseDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TalteNexReporter {

    /**
     * Does nothing unless TalteNexConfig has a RequestReporter. The reporter receives both the
     * stripped URL and the full URL, and a time cost of 0 when the request has no timing data.
     */
    public static void reportRequest(String state, String zybTi, FinishedRequest u) {
        RequestReporter r = TalteNexConfig.getRequestReporter();
        if (r != null) {
            FinishedRequest.Timing timingData = u.getTiming();
            long timeCost = 0;
            if (timingData != null) {
                timeCost = computeElapsed(timingData);
            }
            String strippedUrl = u.getUrl();
            String originalUrl = strippedUrl;
            r.report(state, zybTi, stripUrlQuery(strippedUrl), originalUrl, timeCost);
        }
    }

    /**
     * Only the six listed titles produce an event, and the message is read as ampersand-separated
     * key=value pairs. For example, "host=a&ok&x=1=2" yields host→a, ok→"" and x→1, since text
     * after a second '=' is dropped. A repeated key keeps its last value, and an empty message
     * still sends an event with no fields.
     */
    public static void onNetLog(String title, String msg) {
        if ("DohReqSuc".equals(title) || "DohReqFail".equals(title) || "DohProbeSuc".equals(title) ||
                "DohProbeFail".equals(title) || "CronetConnectSuc".equals(title) || "CronetConnectFail".equals(title)) {

            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(msg)) {
                String[] elements = msg.split("&");
                if (elements != null && elements.length > 0) {
                    for (int i = 0; i < elements.length; i++) {
                        if (!TextUtils.isEmpty(elements[i])) {
                            String[] keys = elements[i].split("=");
                            if (keys.length > 0) {
                                map.put(keys[0], keys.length > 1 ? keys[1] : "");
                            }
                        }
                    }
                }
            }

            StatEvent cronet = StatEvent.event(title);
            for (Map.Entry<String, String> e : map.entrySet()) {
                cronet.put(e.getKey(), e.getValue());
            }
            cronet.send();
        }
    }

    /**
     * Every value starts from a placeholder ("NA", "0", or "-1" for socketReused), so keys get a
     * value even when timing or response details are missing. Timing data, when present, supplies
     * IPs, sizes and phase durations. Response details then set status code and text. Any
     * exception stops the filling and is printed, and the partly filled event is still returned.
     */
    public static StatEvent fillRequestFields(StatEvent cronet, FinishedRequest u, String zybTi) {
        try {
            String strippedUrl = u.getUrl();
            strippedUrl = stripUrlQuery(strippedUrl);
            NetLog.log("Cronet request %s", strippedUrl);

            String reqFateState = "NA";
            String resolvedIp = "NA";
            String connectIp = "NA";

            String reqSize = "0";
            String responseSize = "0";

            String timeCost = "0";
            String dns = "0";
            String connectCost = "0";
            String ssl = "0";
            String acquisitionCost = "0";
            String sendRequestHeaderCost = "0";
            String sendRequestBodyCost = "0";
            String getResponseHeaderCost = "0";
            String getResponseBodyCost = "0";
            String send = "0";
            String wait = "0";
            String recevie = "0";
            String callStartMs = "0";
            String callEndMs = "0";
            String socketReused = "-1";

            FinishedRequest.Timing timeData = u.getTiming();
            if (timeData != null) {

                TimingSummary result = new TimingSummary(timeData);

                connectIp = TextUtils.isEmpty(timeData.getConnectIp()) ? "NA" : timeData.getConnectIp();
                resolvedIp = TextUtils.isEmpty(timeData.getResolvedIp()) ? "NA" : timeData.getResolvedIp();
                reqFateState = TextUtils.isEmpty(timeData.getRequestState()) ? "NA" : timeData.getRequestState();

                reqSize = result.getRequestSize() + "";
                responseSize = result.getResponseSize() + "";
                timeCost = result.getCallElapse() + "";
                dns = result.getDnsElapse() + "";
                ssl = result.getSslElapse() + "";
                connectCost = result.getConnectElapse() + "";
                sendRequestBodyCost = result.getSendElapse() + "";
                getResponseBodyCost = result.getReceiveElapse() + "";
                send = result.getSendElapse() + "";
                wait = result.getWaitElapse() + "";
                recevie = result.getReceiveElapse() + "";
                callStartMs = result.getCallStartMs() + "";
                callEndMs = result.getCallEndMs() + "";
                socketReused = result.isSocketReused() ? "1" : "0";
            }

            String proxy = "NA";
            String protocol = "NA";
            String contentType = "NA";
            String tlsVersion = "NA";
            String cipherSuite = "NA";
            String redirectHost = "NA";
            String redirectIp = "NA";
            String statusCode = "0";
            String reasonDesc = "NA";

            ResponseDetails salutis = u.getResponseDetails();
            if (salutis != null) {
                proxy = salutis.getProxy();
                if (TextUtils.isEmpty(proxy) || proxy.equals(":0")) {
                    proxy = "NA";
                }
                protocol = salutis.getProtocol();
                String nullAllowed = "";
                // When response details exist, their received byte count replaces the size taken
                // from timing data.
                responseSize = nullAllowed + salutis.getReceivedBytes();
                String nullAllowedS = "";
                statusCode = nullAllowedS + salutis.getStatusCode();
                reasonDesc = salutis.getStatusText();
            }

            cronet.put("url", strippedUrl);
            cronet.put("method", "NA");
            cronet.put("resolvedIp", resolvedIp);
            cronet.put("connectIp", connectIp);

            cronet.put("cronetReqState", reqFateState);

            cronet.put("proxy", proxy);
            cronet.put("protocol", protocol);
            cronet.put("contentType", contentType);
            cronet.put("tlsVersion", tlsVersion);
            cronet.put("cipherSuite", cipherSuite);
            cronet.put("redirectHost", redirectHost);
            cronet.put("redirectIp", redirectIp);

            cronet.put("requestSize", reqSize);
            cronet.put("responseSize", responseSize);

            cronet.put("callElapse", timeCost);
            cronet.put("dnsElapse", dns);
            cronet.put("connectElapse", connectCost);
            cronet.put("sslElapse", ssl);

            cronet.put("acquisitionElapse", acquisitionCost);
            cronet.put("requestHeaderElapse", sendRequestHeaderCost);
            cronet.put("requestBodyElapse", sendRequestBodyCost);
            cronet.put("responseHeaderElapse", getResponseHeaderCost);
            cronet.put("responseBodyElapse", getResponseBodyCost);

            cronet.put("sendElapse", send);
            cronet.put("waitElapse", wait);
            cronet.put("receiveElapse", recevie);

            cronet.put("statusCode", statusCode);
            cronet.put("reasonDesc", reasonDesc);
            cronet.put("callStartMs", callStartMs);
            cronet.put("callEndMs", callEndMs);
            cronet.put("socketReused", socketReused);
            cronet.put("zybTi", zybTi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cronet;
    }

    /**
     * Prefers the reported total time, and falls back to end minus start when the total is null or
     * not positive and both timestamps exist. Example: a null total, a start at 1000 ms and an end
     * at 1250 ms give 250. Returns 0 when there is neither a total nor both timestamps.
     */
    public static long computeElapsed(FinishedRequest.Timing info) {
        long timeCost = 0;
        if (info.getTotalTimeMs() != null) {
            timeCost = info.getTotalTimeMs();
        }
        if (timeCost <= 0 && info.getRequestEnd() != null && info.getRequestStart() != null) {
            timeCost = info.getRequestEnd().getTime() - info.getRequestStart().getTime();
        }
        return timeCost;
    }

    /**
     * Returns the string form of the first annotation, or an empty string when there are none; the
     * result is reported as zybTi.
     */
    public static String getFirstValue(FinishedRequest u) {
        String mappedValue = "";
        if (u.getAnnotations() != null) {
            Iterator i = u.getAnnotations().iterator();
            while (i.hasNext()) {
                mappedValue = i.next().toString();
                break;
            }
        }
        return mappedValue;
    }

    /**
     * A cancelled request that still got a 2xx or 304 status is reported as a success. So 204
     * becomes a success report, while 404 or a missing response stays a cancel failure. On the
     * failure path, reasonDesc is overwritten with the exception message, or "Cancel" when there
     * is none.
     */
    public static StatEvent buildCancelReport(FinishedRequest u) {
        if (u.getResponseDetails() != null) {
            int code = u.getResponseDetails().getStatusCode();
            if ((code >= 200 && code < 300) || code == 304) {
                return buildSuccessReport(u);
            }
        }
        final StatEvent report = StatEvent.failureEvent("TalteNex_CronetReqFail");
        final String zybTi = getFirstValue(u);
        fillRequestFields(report, u, zybTi);
        report.put("reasonDesc", u.getException() != null ? u.getException().getMessage() : "Cancel");
        report.put("state", "cancel");
        reportRequest("TalteNex_CronetReqFail", zybTi, u);
        return report;
    }

    /**
     * Same fields as a cancel failure, but the state is "failure" and reasonDesc falls back to
     * "NA" without an exception. The RequestReporter is notified before the event is returned.
     */
    public static StatEvent buildFailReport(FinishedRequest u) {
        final StatEvent report = StatEvent.failureEvent("TalteNex_CronetReqFail");
        final String zybTi = getFirstValue(u);
        fillRequestFields(report, u, zybTi);
        report.put("reasonDesc", u.getException() != null ? u.getException().getMessage() : "NA");
        report.put("state", "failure");
        reportRequest("TalteNex_CronetReqFail", zybTi, u);
        return report;
    }

    /**
     * Unlike the failure builders, this does not notify the RequestReporter.
     */
    public static StatEvent buildSuccessReport(FinishedRequest u) {
        final StatEvent report = StatEvent.event("TalteNex_CronetReqSuc");
        final String zybTi = getFirstValue(u);
        fillRequestFields(report, u, zybTi);
        report.put("state", "success");
        return report;
    }

    /**
     * Forwards to the configured ThrowableHandler, or drops the throwable when none is set.
     */
    public static void reportThrowable(Throwable t) {
        ThrowableHandler i = TalteNexConfig.getThrowableHandler();
        if (i != null) {
            i.handle(t);
        }
    }

    /**
     * Reasons 0, 1 and 2 map to success, failure and cancel, and any other reason sends nothing.
     * The index and the priority flag ("1" or "0") are added just before sending.
     */
    public static void reportCallResult(FinishedRequest u, int index, boolean priority) {
        if (u == null) {
            return;
        }
        StatEvent cronet = null;
        switch (u.getFinishedReason()) {
            case 0:
                cronet = buildSuccessReport(u);
                break;

            case 1:
                cronet = buildFailReport(u);
                break;

            case 2:
                cronet = buildCancelReport(u);
                break;
        }
        if (cronet != null) {
            cronet.put("reqIndex", index + "");
            cronet.put("reqPriority", priority ? "1" : "0");
            cronet.send();
        }
    }

    public static String stripUrlQuery(String url) {
        if (url == null) {
            return null;
        }
        String strippedUrl = null;
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Uri uriWithoutQuery = builder.query(null).fragment(null).build();
            strippedUrl = uriWithoutQuery.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strippedUrl == null || strippedUrl.length() == 0) {
            strippedUrl = url;
        }
        return strippedUrl;
    }
}
