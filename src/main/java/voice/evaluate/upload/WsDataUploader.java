/*
 * Streams audio to an evaluation server over an OkHttp WebSocket and turns socket events into
 * IUploadResultCallBack calls. connect builds the URL and parameters through EvalParamBuilder and
 * installs a listener whose onOpen marks the socket open, sends the stored request text when not
 * in stream mode and flushes queued audio. Audio and the closing EOS marker pass through
 * enqueueData into pendingData, which flushPendingData drains only while socketOpen is true; both
 * methods are synchronized. Responses update lastHeartbeatTime and serverStatus, which
 * connectCheck and the close callbacks use to pick error codes, while the volatile stopped and
 * destroyed flags decide whether a close is an error, a normal end or ignored.
 */
package voice.evaluate.upload;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.support.ErrorReporter;

import com.baidu.homework.common.net.IgnoreExpirationTrustManager;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.net.factory.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.model_net.RespResult;
import com.dradenor.voice.v1.evaluate.upload.IDataUploader;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.WsCallBack;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.json.JSONObject;

import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import evaluate.engine.VoiceEvaluateManager;
import voice.evaluate.zyb.config.RequestConfig;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

public class WsDataUploader extends WebSocketListener implements IDataUploader {
    /**
     * Chunks waiting to be sent, removed in order by flushPendingData once the socket is open.
     */
    public List<DataChunk> pendingData = new LinkedList<DataChunk>();
    /**
     * Copies of queued chunks kept while config.memoryCacheVoice is on, so errorRetryUpload can
     * resend them.
     */
    public List<DataChunk> retryData = new LinkedList<DataChunk>();
    public WebSocket webSocket;
    public OkHttpClient httpClient;
    /**
     * Checked by sendText and flushPendingData before any send; set in onOpen, cleared by connect,
     * close and failure.
     */
    public volatile boolean socketOpen;
    public volatile boolean connected;
    /**
     * Set by end, cancel and destroy; a close arriving while the socket is open and this is still
     * false counts as an error.
     */
    public volatile boolean stopped;
    /**
     * When true, the close, closing and failure callbacks return at once without reporting.
     */
    public volatile boolean destroyed;
    public IUploadResultCallBack resultCallBack;
    /**
     * Last status parsed from a server response, reset to 0 on each connect, used to choose the
     * error code for an unexpected close.
     */
    public int serverStatus;
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public RequestConfig config;
    public WebSocketListener socketListener;
    public String tag = "WsUploader";
    /**
     * 0 means no heartbeat yet, a positive value is the last heartbeat time in milliseconds, and
     * -1 after an error or closing turns connectCheck off.
     */
    public long lastHeartbeatTime;

    public WsDataUploader(RequestConfig config) {
        this.config = config;
    }


    @Override
    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void connect() {
        // Resets the state of any previous connection; lastHeartbeatTime is not reset here.
        connected = false;
        socketOpen = false;
        serverStatus = 0;
        String url;
        String params = "";
        // operation type 1 connects to the audio search url
        if (config.getOperationType() == 1) {
            // In stream mode the parameters travel in the URL query; otherwise they stay in
            // config.requestInfo and onOpen sends them as the first text frame.
            if (config.zybRequestConfig.streamMode) {
                url = EvaluateUtils.getAudioSearchUrl(config) + "?content-type=" + Uri.encode("audio/x-raw");
                params = buildBasicParams().toString();
                url += "&param=" + Uri.encode(params);
            } else {
                url = EvaluateUtils.getAudioSearchUrl(config);
                params = buildBasicParams().toString();
            }
        } else {
            // Other operation types use the WebSocket URL with parameters from buildFullParams,
            // which onOpen sends as text unless stream mode is on.
            url = EvaluateUtils.getWebSocketUrl(config);
            params = buildRequestParams().toString();
            url += "?content-type=" + Uri.encode("audio/x-raw");
            url += config.zybRequestConfig.isTipsUrl() ? "&__tips__=1" : "";
        }

        config.requestInfo = params;
        // This tag, holding the decoded URL, prefixes the traces this connection logs and reports.
        tag = EvalLogUtil
                .formatSafe("%s,connectUrl = %s", "WsUploader", Uri.decode(url));
        // An invalid URL is reported as error 100 and no client or socket is created.
        if (!EvaluateUtils.isValidUrl(url)) {
            notifyError(100, tag + ",reason = url valid not startWith http/https/ws/wss:");
            return;
        }
        EvalLogUtil.logEvent("voice_evaluate_start_connect", config, tag, System.currentTimeMillis());
        OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
        final boolean isOpenCronet = VoiceEvaluateManager.getInstance().isEnabled();
        // 连接超时
        builder.connectTimeout(config.zybRequestConfig.connectTimeout, TimeUnit.SECONDS);
        // 读取超时
        builder.readTimeout(config.zybRequestConfig.serverTimeout, TimeUnit.SECONDS);
        // Below Android N, a wss URL with Cronet off gets the socket factory from
        // IgnoreExpirationTrustManager; if that throws, it is reported and the builder's factory
        // is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && url.startsWith("wss://")) {
            try {
                if (!isOpenCronet) {
                    builder.sslSocketFactory(IgnoreExpirationTrustManager.getSSLSocketFactory());
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        httpClient = builder.build();

        Request request = new Request.Builder().url(url).build();
        socketListener = new WebSocketListener() {
            @Override
            public void onClosed(final WebSocket webSocket, final int code, final String reason) {
                super.onClosed(webSocket, code, reason);
                if (destroyed) {
                    return;
                }
                final String trace = EvalLogUtil.formatSafe("%s,isErrorToClosed = %s,code = %d,reason = %s",
                        tag, (socketOpen && !stopped), code, reason);
                EvalLogUtil.logEvent("voice_evaluate_closed", config, trace, System.currentTimeMillis());
                connected = false;
                // A close while the socket was open and end had not been called is an error: 105
                // when the last server status counts as success, otherwise that status itself; an
                // expected close ends with code 102.
                if (socketOpen && !stopped) {
                    if (EvaluateUtils.isSuccessStatus(serverStatus)) {
                        notifyError(105, trace);
                    } else {
                        notifyError(serverStatus, trace);
                    }
                } else {
                    if (resultCallBack != null) {
                        resultCallBack.onEnd(102, trace);
                    }
                }
                socketOpen = false;

            }

            @Override
            public void onClosing(final WebSocket webSocket, final int code, final String reason) {
                super.onClosing(webSocket, code, reason);
                if (destroyed) {
                    return;
                }
                final String trace = EvalLogUtil.formatSafe("%s,isErrorToClosing = %s,code = %d,reason = %s",
                        tag, (socketOpen && !stopped), code, reason);
                EvalLogUtil.logEvent("voice_evaluate_closing", config, trace, System.currentTimeMillis());
                connected = false;
                // fail the closing socket; onFailure skips this marker exception
                WebSocket currentSocket = webSocket;
                // This step is skipped when Cronet is enabled or the socket is not an OkHttp
                // RealWebSocket.
                if (!isOpenCronet && currentSocket instanceof RealWebSocket) {
                    RealWebSocket mWebSocket = (RealWebSocket) currentSocket;
                    mWebSocket.failWebSocket(new Exception("ws mWebSocket onClosing"), null);
                }

                // Same rule as onClosed with codes 101 and 103; lastHeartbeatTime then becomes -1
                // so connectCheck stops reporting.
                if (socketOpen && !stopped) {
                    if (EvaluateUtils.isSuccessStatus(serverStatus)) {
                        notifyError(101, trace);
                    } else {
                        notifyError(serverStatus, trace);
                    }
                } else {
                    if (resultCallBack != null) {
                        resultCallBack.onEnd(103, trace);
                    }
                }
                socketOpen = false;
                lastHeartbeatTime = -1;
            }

            @Override
            public void onFailure(final WebSocket webSocket, final Throwable cause, final Response response) {
                super.onFailure(webSocket, cause, response);
                if (destroyed) {
                    return;
                }
                // Skips the failure raised by onClosing itself, so a closing socket is not also
                // reported as 106.
                if (!isOpenCronet && (cause != null && "ws mWebSocket onClosing".equals(cause.getMessage()))){
                    return;
                }
                connected = false;
                socketOpen = false;
                String causeMessage = buildFailureReason(cause, response);
                final String trace = EvalLogUtil.formatSafe("%s,%s",tag, causeMessage);
                EvalLogUtil.logEvent("voice_evaluate_connect_fail", config, trace, System.currentTimeMillis());
                notifyError(106, trace);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (resultCallBack != null) {
                    resultCallBack.onReceiveData(UploadResultData.createBinary(text));
                }
                handleResponse(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Bytes are decoded only when a callback is set; otherwise text stays empty and
                // handleResponse returns early, leaving heartbeat and status unchanged.
                String text = "";
                if (resultCallBack != null) {
                    text = bytes.utf8();
                    resultCallBack.onReceiveData(UploadResultData.createBinary(text));
                }
                handleResponse(text);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                EvalLogUtil.logEvent("voice_evaluate_connect_success", config,
                        EvalLogUtil.formatSafe("%s,%s", tag, response.toString()), System.currentTimeMillis());
                if (resultCallBack instanceof WsCallBack) {
                    ((WsCallBack) resultCallBack).onOpen();
                }
                // socketOpen must be true before sendText and flushPendingData, which both drop
                // silently while it is false; the request text goes before queued audio so the
                // server receives the parameters first.
                connected = true;
                config.zybRequestConfig.setConnectTime(System.currentTimeMillis());
                socketOpen = true;
                if (!config.zybRequestConfig.streamMode)
                    sendText(config.requestInfo);
                flushPendingData();
            }

        };
        // socketOpen was just cleared, so this returns at once and queued chunks wait for onOpen.
        flushPendingData();
        webSocket = httpClient.newWebSocket(request, socketListener);
        if (resultCallBack instanceof WsCallBack) {
            ((WsCallBack) resultCallBack).onConnecting();
        }
    }

    /**
     * Returns "" after reporting if building the text throws, for example when a null cause fails
     * on getMessage.
     */
    public final String buildFailureReason(Throwable cause, Response response) {
        StringBuilder builder = new StringBuilder();
        try {
            String stackTrace = Log.getStackTraceString(cause);
            if (response != null) {
                builder.append("ws-responseCode = ").append(response.code())
                        .append(",ws-responseMsg = ").append(response.message())
                        .append(",ws-CauseMessage = ").append(cause.getMessage())
                        .append(",ws-StackTrace = ").append(stackTrace);
            } else {
                builder.append("ws-CauseMessage = ").append(cause.getMessage())
                        .append(",ws-StackTrace = ").append(stackTrace);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            builder.setLength(0);
        }
        return builder.toString();
    }

    public JSONObject buildBasicParams() {
        return EvalParamBuilder.buildCommonParams(config);
    }

    public JSONObject buildRequestParams() {
        return EvalParamBuilder.buildFullParams(config);
    }

    /**
     * Does nothing without a callback; otherwise it also sets lastHeartbeatTime to -1 so later
     * connectCheck calls stay silent.
     */
    public final void notifyError(int errorNo, String errMsg) {
        if (resultCallBack != null) {
            lastHeartbeatTime = -1;
            resultCallBack.onError(errorNo, errMsg);
        }
    }


    /**
     * Always returns false. A last heartbeat at 10,000 ms checked at 15,000 ms gives 5,000, which
     * reaches 5000 and reports 108; a negative value reports nothing.
     */
    @Override
    public boolean connectCheck() {
        if (lastHeartbeatTime == 0) {
            String trace = tag + ",ws preHeartbeatTime equal 0";
            EvalLogUtil.logEvent("voice_evaluate_receive_first_timeout", config, trace, System.currentTimeMillis());
            notifyError(107, trace);
        } else if (lastHeartbeatTime > 0 && (System.currentTimeMillis() - lastHeartbeatTime >= 5000)) {
            String trace = tag + ",ws preHeartbeatTime more than 5000";
            EvalLogUtil.logEvent("voice_evaluate_receive_timeout", config, trace, System.currentTimeMillis());
            notifyError(108, trace);
        }
        return false;
    }

    @Override
    public void addDataWrapper(byte[] data) {
        enqueueData(data, false);
    }

    @Override
    public boolean errorRetryUpload() {
        // Acts only when caching is on and something was cached; the pending queue is replaced by
        // the cached chunks, which go out on the next flush, run by onOpen after a reconnect.
        if (config.memoryCacheVoice && retryData.size() > 0) {
            pendingData.clear();
            pendingData.addAll(retryData);
            if (!isConnected()) {
                connect();
            }
            return true;
        }
        return false;
    }

    @Override
    public void end() {
        EvalLogUtil.logEvent("voice_evaluate_send_eos", config, tag, System.currentTimeMillis());
        config.setSendEOSTime(System.currentTimeMillis());
        // Flagged last so flushPendingData sends it as a text frame; stopped is set afterwards so
        // a later close is reported through onEnd rather than as an error.
        enqueueData("EOS".getBytes(UTF8), true);
        stopped = true;
    }


    @Override
    public void cancel() {
        // Flags are set before cancelling so the listener ignores the callbacks the cancel
        // triggers; a null webSocket throws here and is caught and reported, as in destroy.
        try {
            stopped = true;
            destroyed = true;
            NlogEvents.reportEngineMsg(config, "webSocket is canceled");
            webSocket.cancel();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void destroy() {
        try {
            stopped = true;
            destroyed = true;
            webSocket.cancel();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    /**
     * Synchronized with flushPendingData so queue changes and sends do not interleave across
     * threads.
     */
    public final synchronized void enqueueData(byte[] data, boolean isLast) {
        DataChunk chunk = new DataChunk();
        chunk.setData(data);
        chunk.setLast(isLast);
        pendingData.add(chunk);
        if (config.memoryCacheVoice) {
            // The cache is capped: with 101 chunks stored, the next call clears it and turns
            // caching off through setMemoryCacheVoice(false) instead of storing that chunk.
            if (retryData.size() > 100) {
                retryData.clear();
                config.setMemoryCacheVoice(false);
            } else {
                retryData.add(chunk);
            }

        }
        flushPendingData();
    }

    public final synchronized void flushPendingData() {
        try {
            if (!socketOpen)
                return;
            while (pendingData.size() > 0) {
                DataChunk chunk = pendingData.remove(0);
                byte[] data = chunk.getData();
                // Counts every byte handed to the socket, the EOS marker included.
                config.sendDataSize += data.length;
                // The last chunk goes as a UTF-8 text frame and all others as binary frames; a
                // WsCallBack is told once per chunk.
                if (chunk.isLast()) {
                    String string = new String(data, UTF8);
                    webSocket.send(string);
                } else {
                    webSocket.send(ByteString.of(data, 0, data.length));
                }

                if (resultCallBack instanceof WsCallBack) {
                    ((WsCallBack) resultCallBack).onSendData();
                }
            }
        } catch (Exception e) {
            // An exception ends the loop; the chunk already removed is not re-queued, while later
            // ones stay for the next flush.
            ErrorReporter.report(e);
        }
    }

    /**
     * Sends nothing while the socket is not open; onOpen uses it for the stored request text.
     */
    public final void sendText(String text) {
        try {
            if (!socketOpen)
                return;
            webSocket.send(text);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // records the heartbeat time and the server status of a response
    public final void handleResponse(String text) {
        if (TextUtil.isEmpty(text)) {
            return;
        }
        try {
            RespResult result = GsonBuilderFactory.createBuilder().fromJson(text, RespResult.class);
            if (result == null) {
                return;
            }
            // In real-score mode any non-final result counts as a heartbeat; otherwise only
            // messages of type HEARTBEAT do.
            if (config.zybRequestConfig.isRealScore()) {
                if (result.is_final == 0) {
                    lastHeartbeatTime = System.currentTimeMillis();
                }
            } else {
                if ("HEARTBEAT".equals(result.type)) {
                    lastHeartbeatTime = System.currentTimeMillis();
                }
            }
            // The status is taken from every parsed response, heartbeat or not.
            serverStatus = result.status;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
