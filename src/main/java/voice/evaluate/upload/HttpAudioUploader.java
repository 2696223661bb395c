/*
 * Streams recorded audio to a speech server over one chunked HTTP PUT and returns the server's
 * one-line reply through a callback. Callers set a callback, then call connect(), which opens the
 * connection, sends the JSON parameters in a header and flushes anything already queued. While
 * connected, addDataWrapper() queues and sends each chunk, and end() reads the response and closes
 * everything. In record mode audio arrives as byte arrays in the queue; otherwise connect()
 * streams the whole file named by the record config. The connected flag gates sending and ending,
 * and closeStreams() clears it on every close path.
 */
package voice.evaluate.upload;

import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.IgnoreExpirationTrustManager;
import com.dradenor.voice.v1.evaluate.upload.IDataUploader;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.WsCallBack;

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

public class HttpAudioUploader implements IDataUploader {

    public RequestConfig config;
    public HttpURLConnection connection;
    public DataOutputStream outputStream;
    /**
     * Pending audio chunks in arrival order; sendData() takes from the head, so chunks added
     * before connect() are kept and written once the connection opens.
     */
    public List<DataChunk> dataWrappers = new LinkedList<>();
    public IUploadResultCallBack resultCallBack;
    /**
     * Set to true only after connection.connect() succeeds, and back to false by closeStreams() or
     * a failed connect; sendData() and end() do nothing while it is false.
     */
    public volatile boolean connected;
    /**
     * Once set it is never cleared, so each instance reports at most one error to the callback,
     * even when a send failure is followed by an end() failure.
     */
    public volatile boolean errorReported;
    /**
     * Defaults are 120000 ms to connect and 200000 ms to read; connect() replaces each only with a
     * positive value from the config, so 0 or a negative value keeps the default.
     */
    public int connectTimeout = 120 * 1000;
    public int readTimeout = 200 * 1000;
    public String tag = "HttpAudioRecogUploader";


    public HttpAudioUploader(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void addDataWrapper(byte[] data) {

        // Outside record mode the audio comes from a file in connect(), so byte arrays passed here
        // are dropped.
        if (!config.isEvaluateRecord()){
            return;
        }

        DataChunk dataWrapper = new DataChunk();
        dataWrapper.setData(data);
        dataWrappers.add(dataWrapper);
        // Before connect() this call only queues, because sendData() returns at once while not
        // connected.
        sendData();
    }

    /**
     * Each resource is closed in its own try, so a failure on one is reported and swallowed
     * without keeping the others open; both arguments may be null, as cancel() and destroy() pass
     * them.
     */
    public final void closeStreams(InputStreamReader inputStreamReader, BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        try {
            if (connection != null) {
                connection.disconnect();

            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Clearing the flag makes any later sendData() or end() call return at once.
        connected = false;
    }


    public final void reportError(int errorCode, String msg) {
        if (resultCallBack != null && !errorReported) {
            errorReported = true;
            resultCallBack.onError(errorCode, msg);
        }
    }


    @NonNull
    public JSONObject buildParam() {
        return EvalParamBuilder.buildCommonParams(config);
    }

    /**
     * Logs the cancel and closes the connection; cancel() itself calls neither onError nor
     * onReceiveData.
     */
    @Override
    public void cancel() {
        NlogEvents.reportEngineMsg(config, "http recognize is canceled");
        closeStreams(null, null);
    }


    @Override
    public void connect() {
        String errorMsg = "";
        try {
            // The tag then carries this URL, so later log lines and error messages name the
            // endpoint.
            String connectUrl = EvaluateUtils.getAudioSearchUrl(config);
            tag = EvalLogUtil.formatSafe("%s,connectUrl = %s", "HttpAudioRecogUploader", connectUrl);
            EvalLogUtil.logEvent("voice_evaluate_start_connect", config,tag, System.currentTimeMillis());
            URL url = new URL(connectUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true); // 设置可输入
            connection.setDoOutput(true); // 设置该连接是可以输出的

            if (Build.VERSION.SDK_INT < 24){
                if (connection instanceof HttpsURLConnection) {
                    try {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(
                                IgnoreExpirationTrustManager.getSSLSocketFactory());
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }

            if (config.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = config.zybRequestConfig.getHttpConnectTimeout();
            }
            if (config.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeout = config.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Chunked streaming with 102400-byte chunks lets the body be written as audio arrives,
            // without knowing its total length in advance.
            connection.setChunkedStreamingMode(102400);
            // The body is raw audio; the request parameters travel as JSON in the "param" header,
            // and the same string is kept in config.requestInfo.
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            JSONObject paramJson = buildParam();
            connection.setRequestProperty("param", paramJson.toString());
            config.requestInfo = paramJson.toString();



            // Extra headers are applied after the fixed ones, and setRequestProperty replaces an
            // existing key, so a key such as Content-Type given here overrides the value above.
            Map<String, String> extraHeader = config.zybRequestConfig.getExtraHeaders();
            if (extraHeader != null) {
                for (String key : extraHeader.keySet()) {
                    connection.setRequestProperty(key, extraHeader.get(key));
                }
            }

            // connected is set before the output stream opens so that sendData() below can write;
            // if getOutputStream() throws, the catch resets it.
            connection.connect();
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // In record mode this drains the chunks queued before connecting; otherwise it uploads
            // the entire file in this one call.
            sendData();


            EvalLogUtil.logEvent("voice_evaluate_connect_success", config,
                    EvalLogUtil.formatSafe("%s,param = %s", tag, paramJson.toString()), System.currentTimeMillis());
        } catch (Exception e) {
            connected = false;
            ErrorReporter.report(e);
            errorMsg = e.toString();
        }
        // A failure reports code 16 with the exception text; on success the callback is cast to
        // WsCallBack for onOpen, so a callback set before connecting must be of that type.
        if (!connected) {
            reportError(16, tag + ",connect() : " + errorMsg);
        } else {
            if (resultCallBack != null) {
                ((WsCallBack) resultCallBack).onOpen();
            }
        }
    }

    public final void sendData() {
        if (!connected) {
            return;
        }

        if (config.isEvaluateRecord()){
            try {
                // Each chunk is written and flushed on its own, and its length is added to
                // config.sendDataSize; for example, three 3200-byte chunks add 9600.
                while (outputStream != null && dataWrappers.size() > 0) {
                    byte[] data = dataWrappers.remove(0).getData();
                    outputStream.write(data);
                    outputStream.flush();
                    config.sendDataSize += data.length;
                    if (resultCallBack != null) {
                        ((WsCallBack) resultCallBack).onSendData();
                    }
                }
            } catch (Exception e) {
                // A failed write closes the connection and reports code 12; chunks still queued
                // are never sent, since connected is now false.
                ErrorReporter.report(e);
                closeStreams(null, null);
                reportError(12, tag + ",sendChunks() :" + e.toString());
            }
        } else {
            // In file mode the file from recordConfig is copied in reads of up to 1024 bytes until
            // end of file, so a 2500-byte file goes out as writes of 1024, 1024 and 452 bytes;
            // sendDataSize is not updated on this path.
            InputStream inputStream = null;
            try {
                File file = config.recordConfig.getFile();
                inputStream = new FileInputStream(file);
                byte[] data = new byte[1024];
                int len;
                while (outputStream != null && (len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                    outputStream.flush();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                closeStreams(null, null);
                reportError(12, tag + ",sendChunks() :" + e.toString());
            } finally {
                if (inputStream != null){
                    try {
                        inputStream.close();
                    }catch (Exception e){

                    }
                }
            }

        }
    }


    @Override
    public void destroy() {
        closeStreams(null, null);
    }


    /**
     * The response is read only while still connected, so calling end() after cancel(), destroy()
     * or a send failure delivers nothing.
     */
    @Override
    public void end() {
        if (!connected) {
            return;
        }

        BufferedReader br = null;
        InputStreamReader isr = null;
        int responseCode = 0;
        int errorCode = 0;
        String errorMsg = "";

        //初始化上传结果
        UploadResultData result = UploadResultData.createText("");

        try {
            responseCode = connection.getResponseCode();
            // A status other than 200 gives code 11 with the status in the message; an exception
            // while reading gives code 13.
            if (responseCode == 200) {
                // 定义BufferedReader输入流来读取URL的响应
                isr = new InputStreamReader(connection.getInputStream());
                br = new BufferedReader(isr);
                // Only the first line of the body is read, and an empty body becomes "".
                if ((result.rawMsg = br.readLine()) == null) {
                    result.rawMsg = "";
                }
            } else {
                errorCode = 11;
                errorMsg = tag + ",end() : responseCode is " + responseCode;
            }
        } catch (Exception e) {
            errorCode = 13;
            ErrorReporter.report(e);
            errorMsg = tag + ",end() : " + e.toString();
        } finally {
            // Runs on success and on error alike, so the connection is always released before the
            // callback runs.
            closeStreams(isr, br);
        }
        String eos = EvalLogUtil.formatSafe("%s,responseCode = %d,errorMsg = %s",tag, responseCode, errorMsg);
        EvalLogUtil.logEvent("voice_evaluate_send_eos",config, eos, System.currentTimeMillis());
        // After the log line the callback gets either the error or the result, never both; with no
        // callback set, nothing is delivered.
        if (resultCallBack != null) {
            if (errorCode != 0) {
                reportError(errorCode, errorMsg);
            } else {
                resultCallBack.onReceiveData(result);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Fixed answers that do not depend on the connection state.
     */
    @Override
    public boolean connectCheck() {
        return false;
    }

    @Override
    public boolean errorRetryUpload() {
        return true;
    }

    /**
     * connect() and sendData() read config on each call, so a replacement takes effect from the
     * next call.
     */
    @Override
    public void setConfig(RequestConfig config){
        this.config = config;
    }


    @Override
    public void setResultCallBack(IUploadResultCallBack cb) {
        resultCallBack = cb;
    }
}
