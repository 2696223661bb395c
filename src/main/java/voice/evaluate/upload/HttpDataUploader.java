/*
 * Streams evaluation audio to a server in one chunked HTTP PUT and hands the server's reply to an
 * IUploadResultCallBack. connect() opens the request with JSON parameters in a header, then either
 * drains bytes queued by addDataWrapper (record mode) or streams the whole recorded file; in
 * record mode, later addDataWrapper calls send at once. end() reads the response, and a delayed
 * timeoutTask aborts the request if nothing removes it first. The connection, the output stream
 * and the connected flag are shared state; closeQuietly tears all of them down, and every error
 * path goes through reportError, which reaches the callback at most once per instance.
 */
package voice.evaluate.upload;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.IgnoreExpirationTrustManager;
import com.dradenor.voice.v1.evaluate.upload.IDataUploader;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;

import app.support.ErrorReporter;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;
import voice.evaluate.zyb.config.RequestConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpDataUploader implements IDataUploader {

    private HttpURLConnection connection;

    private DataOutputStream outputStream;

    private RequestConfig config;

    /**
     * Set true only after connect() gets the output stream; cleared by closeQuietly and by a
     * failed connect. sendData and end() read it to skip work on a closed request.
     */
    private volatile boolean connected;
    /**
     * Once set, later reportError calls still cancel the timeout but no longer reach the callback.
     */
    private volatile boolean errorReported; // 单次请求只上报一次错误

    /**
     * connect() replaces this with the label plus the request URL, so later error messages name
     * the endpoint.
     */
    private String logTag = "HttpUploader";

    private IUploadResultCallBack resultCallBack;

    /**
     * Record-mode queue: chunks added before the connection opens wait here, and sendData removes
     * each one from the front as it is written, so arrival order is kept.
     */
    private List<DataChunk> packets = new LinkedList<>();

    /**
     * Defaults in milliseconds (120 s connect, 200 s read); connect() replaces each with the
     * configured value only when that value is positive.
     */
    private int connectTimeout = 120000;

    private int readTimeout = 200000;

    /**
     * new Handler() binds to the looper of the thread that constructs this uploader, so
     * timeoutTask runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted by connect(); fires only if end(), reportError or closeQuietly did not remove it
     * first, then drops the connection and reports code 195.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            closeQuietly(null, null);
            reportError(195, "");
            if(handler != null){
                handler.removeCallbacks(timeoutTask);
            }
        }
    };

    public HttpDataUploader(RequestConfig config) {
        this.config = config;
    }

    @Override
    public boolean connectCheck() {
        return false;
    }

    @Override
    public void addDataWrapper(byte[] data) {
        if(config.isEvaluateRecord()){
            DataChunk chunk = new DataChunk();
            chunk.setData(data);
            packets.add(chunk);
            sendData();
        }
    }

    private void reportError(int errCode, String errMsg) {
        if (resultCallBack != null && !errorReported) {
            errorReported = true;
            resultCallBack.onError(errCode, errMsg);
        }
        if(handler != null){
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public boolean errorRetryUpload() {
        return true;
    }

    @NonNull
    protected JSONObject buildParams() {
        return EvalParamBuilder.buildFullParams(config);
    }

    @Override
    public void cancel() {
        // closeQuietly calls no callback, so a cancel is followed by no onError or result.
        NlogEvents.reportEngineMsg(config, "http evaluate is canceled");
        closeQuietly(null, null);
    }

    @Override
    public void connect() {
        String errorMsg = "";
        try {
            String connectUrl = EvaluateUtils.getRequestUrl(config);
            logTag = EvalLogUtil.formatSafe("%s,connectUrl = %s", "HttpUploader", connectUrl);
            EvalLogUtil.logEvent("voice_evaluate_start_connect", config, logTag, System.currentTimeMillis());
            URL url = new URL(connectUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Redirect handling follows HttpsURLConnection's process-wide default instead of the
            // per-connection default.
            connection.setInstanceFollowRedirects(HttpsURLConnection.getFollowRedirects());
            //设置是否使用缓存
            connection.setUseCaches(false);
            //是否使用输入流
            connection.setDoInput(true);
            //是否使用输出流
            connection.setDoOutput(true);
            // Below API level 24, HTTPS connections get the socket factory from
            // IgnoreExpirationTrustManager; if that throws, the error is reported and the default
            // factory stays.
            if (Build.VERSION.SDK_INT < 24) {
                if (connection instanceof HttpsURLConnection) {
                    try {
                        HttpsURLConnection conn = (HttpsURLConnection) connection;
                        conn.setSSLSocketFactory(IgnoreExpirationTrustManager.getSSLSocketFactory());
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
            //设置连接超时时间
            if(config.zybRequestConfig.getHttpConnectTimeout() > 0){
                connectTimeout = config.zybRequestConfig.getHttpConnectTimeout();
            }
            if(config.zybRequestConfig.getHttpReadTimeout() > 0){
                readTimeout = config.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            //设置读取超时时间
            connection.setReadTimeout(readTimeout);
            // Sends the body in 102400-byte chunks instead of buffering it to learn its length;
            // like the request properties below, this must be set before connect().
            connection.setChunkedStreamingMode(1024 * 100);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            // The same JSON goes into the param header and into config.requestInfo.
            JSONObject paramJson = buildParams();
            connection.setRequestProperty("param", paramJson.toString());
            config.requestInfo = paramJson.toString();
            Map<String, String> headers = config.zybRequestConfig.getExtraHeaders();
            if(headers != null){
                // Extra headers are applied last, so one with the same name replaces a value set
                // above.
                for(String headerKey: headers.keySet()){
                    connection.setRequestProperty(headerKey, headers.get(headerKey));
                }
            }
            connection.connect();
            connected = true;
            //获取输出流
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Sends whatever is already available: queued chunks in record mode, otherwise the
            // whole file.
            sendData();
            if (handler != null) {
                // Response timeout in milliseconds: 180000 (3 min), or 300000 for Chinese.
                int timeout = 180000;
                if (config.isChinese) {
                    timeout = 300000;//中文是普通语音评测时，响应时间按照5分钟设置
                }
                handler.postDelayed(timeoutTask, timeout);
            }
            EvalLogUtil.logEvent("voice_evaluate_connect_success", config, EvalLogUtil.formatSafe("%s,param = %s", logTag, paramJson.toString()), System.currentTimeMillis());
        } catch (Exception e) {
            connected = false;
            errorMsg = e.toString();
            ErrorReporter.report(e);
        }
        // If sendData failed above, connected is false again and code 12 was already reported, so
        // this call only removes the timeout posted above.
        if (!connected) {
            reportError(16, logTag + ",connect() : " + errorMsg);
        }else{
            if(resultCallBack != null){
                resultCallBack.onOpen();
            }
        }
    }

    /**
     * Called from connect() and, in record mode, from each addDataWrapper; returns at once while
     * not connected, which is how chunks are held back until the stream exists.
     */
    private void sendData(){
        if(!connected){
            return;
        }
        byte[] buffer = null;
        if(config.isEvaluateRecord()){
            try {
                while(outputStream != null && packets.size() > 0){
                    DataChunk chunk = packets.remove(0);
                    buffer = chunk.getData();
                    outputStream.write(buffer);
                    outputStream.flush();
                    // Counts only bytes that were written and flushed; the file branch below does
                    // not update it.
                    config.sendDataSize += buffer.length;
                    if(resultCallBack != null){
                        resultCallBack.onSendData();
                    }
                }
            } catch (Exception e) {
                // After a failure, chunks still in packets stay queued, but connected is now
                // false, so later calls send nothing.
                ErrorReporter.report(e);
                closeQuietly(null, null);
                reportError(12, logTag + ",sendChunks() :" + e.toString());
            }
        }else{
            InputStream in = null;
            try {
                File speechFile = config.recordConfig.getFile();
                in = new FileInputStream(speechFile);
                // Reads in 1024-byte pieces: a 2500-byte file goes out as 1024, 1024 and 452 bytes
                // before read returns -1.
                buffer = new byte[1 * 1024];
                int readLength;
                while(outputStream != null && (readLength = in.read(buffer)) != -1){
                    outputStream.write(buffer, 0, readLength);
                    outputStream.flush();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                closeQuietly(null, null);
                reportError(12, logTag + ",sendChunks() :" + e.toString());
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }


    @Override
    public void end() {
        if (!connected) {
            return;
        }
        // The response is being read now, so the pending timeout must not fire during it.
        if(handler != null){
            handler.removeCallbacks(timeoutTask);
        }
        UploadResultData result = UploadResultData.createText("");
        BufferedReader in = null;
        InputStreamReader isReader = null;
        String errorMsg = "";
        int errorCode = 0;
        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                isReader = new InputStreamReader(connection.getInputStream());
                in = new BufferedReader(isReader);
                // Only the first line of a 200 response becomes rawMsg; an empty body gives "".
                if ((result.rawMsg = in.readLine()) == null) {
                    result.rawMsg = "";
                }
            } else {
                // Any status other than 200 is reported as code 11; an exception while reading is
                // reported as 13.
                errorCode = 11;
                errorMsg = logTag + ",end() : responseCode is " + responseCode;
            }
        } catch (Exception e) {
            errorCode = 13;
            errorMsg = logTag + ",end() : " + e.toString();
            ErrorReporter.report(e);
        } finally {
            // Closes the streams and disconnects whatever the outcome, so this request cannot be
            // used after end().
            closeQuietly(isReader, in);
        }
        String logMsg = EvalLogUtil.formatSafe("%s,responseCode = %d,errorMsg = %s", logTag, responseCode, errorMsg);
        EvalLogUtil.logEvent("voice_evaluate_send_eos", config, logMsg, System.currentTimeMillis());
        // With no callback set, neither the result nor the error is delivered.
        if (resultCallBack != null) {
            if (0 == errorCode) {
                resultCallBack.onReceiveData(result);
            } else {
                reportError(errorCode, errorMsg);
            }

        }
    }

    /**
     * Each close is tried on its own and its failure reported, so one failing step does not stop
     * the rest; the callers pass the readers only from end().
     */
    private void closeQuietly(InputStreamReader isReader, BufferedReader in) {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        try{
            if (outputStream != null) {
                outputStream.close();
            }
        }catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (isReader != null) {
            try {
                isReader.close();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        try{
            if (connection != null) {
                connection.disconnect();
            }
        }catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Cleared last, so sendData and end() become no-ops once the request is torn down.
        connected = false;
    }

    @Override
    public void destroy() {
        closeQuietly(null, null);
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

}
