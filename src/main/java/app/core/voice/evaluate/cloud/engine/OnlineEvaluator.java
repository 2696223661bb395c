/*
 * Runs a cloud speech evaluation session by driving an UploadTask2 worker and turning its events
 * into EvaluatorCallback calls. applyConfig stores the config and builds the task, setCallback
 * registers a listener and starts the task, start asks it to connect, feed posts audio to its
 * Handler, and stop, cancel and destroy send matching commands. Replies return through
 * handleResponse, which parses them, forwards an EvaluateResponse and moves the volatile status
 * field; failures pass through handleError, which may retry first. applyConfig must precede
 * setCallback and start, which otherwise return early.
 */
package app.core.voice.evaluate.cloud.engine;

import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.NetUtils;
import com.dradenor.voice.v1.evaluate.model_net.ConverterUtils;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;

import org.json.JSONObject;

import app.support.ErrorReporter;
import app.cache.StatusCache;
import evaluate.engine.RecordFile;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;
import voice.evaluate.upload.UploadResultData;
import voice.evaluate.upload.UploadTask2;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvalStateTracker;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;

/**
 * 在线语音评测引擎（需要从服务器获取评测结果）
 */
public class OnlineEvaluator implements Evaluator {

    private static final String TAG = "ZybOnlineEvaluator";

    /**
     * Set by applyConfig; the engine writes back into it, counting retries in
     * reqContext.errorCount and clearing sendDataSize and firstSendDataTime.
     */
    public RequestConfig config;
    public UploadTask2 uploadTask;

    /**
     * 回调
     */
    public EvaluatorCallback callback;
    /**
     * 引擎状态：1 初始化完成，2 评测中，3 完成，4 出错
     */
    public volatile int status = 0;
    /**
     * Written only by handleError, cleared by start, and copied into a RecordFile by getValue, as
     * is errorMessage.
     */
    public int errorCode;
    public String errorMessage = "";

    public final EvalStateTracker reporter = new EvalStateTracker("Zyb_Cloud");
    /**
     * 标识评测引擎是否在可录音状态, 用于断网重新上传音频数据的判断
     */
    public volatile boolean running;

    //Json解析库
    public com.google.gson.Gson gson = GsonBuilderFactory.createBuilder();


    /**
     * A stopped task is replaced by one built from the same config, a new result listener is
     * registered, and the task is started only if it is not already alive.
     */
    @Override
    public void setCallback(EvaluatorCallback callback) {
        if (config == null || gson == null) return;
        // The listener uses this captured parameter, not the field, so each registration reports
        // to the callback it was given.
        final EvaluatorCallback evaluatorCallback = callback;
        // 只有在上传任务停止后才重建
        if (uploadTask.isStopped()) {
            uploadTask = new UploadTask2(config);
        }
        // When start calls this for a stopped task, the 2 it just set becomes 1 until a reply
        // updates it.
        status = 1;
        this.callback = callback;
        // Only data, ready, error and end events are forwarded; the others are ignored.
        uploadTask.setResultCallBack(new IUploadResultCallBack() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClosing(int code, String reason) {

            }

            @Override
            public void onClosed(int code, String reason) {

            }

            @Override
            public void onReceiveData(UploadResultData result) {
                handleResponse(result, evaluatorCallback);
            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onReady(int whatWhat, String desc) {
                evaluatorCallback.onReady(OnlineEvaluator.this);
            }

            @Override
            public void onSendData() {

            }

            @Override
            public void onError(int errorCode, String desc) {
                // handleError may retry silently instead of notifying the callback.
                handleError(errorCode, desc, evaluatorCallback);
            }

            @Override
            public void onEnd(int whatWhat, String desc) {
                evaluatorCallback.onEnd(OnlineEvaluator.this, whatWhat);
            }
        });
        if (!uploadTask.isAlive()) uploadTask.start();
    }

    /**
     * Type 0 parses EvaluateResult over WebSocket or Hypotheses otherwise; other types read raw
     * JSON. A final successful reply stamps receiveResultTime, pauses the tracker and clears retry
     * state. Any exception, such as malformed JSON, becomes error 17.
     */
    public void handleResponse(UploadResultData result, EvaluatorCallback callback) {
        try {
            //回调结果给用户
            StatusCache.getInstance().append("VOICE_STATUS", "11");
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = result.rawMsg;
            response.resultSource = "Zyb_Cloud";
            int type = config.getOperationType();
            boolean isFinal = true;
            if (type == 0) {
                StatusCache.getInstance().append("VOICE_STATUS", "11.1");
                // WebSocket replies may be partial: with realTimeMode off, a reply with final
                // false and status 0 is neither dispatched nor applied to status, though
                // saveResult still logs it as intermediate.
                if (config.zybRequestConfig.isUseWebSocket()) { //websocket
                    EvaluateResult evaluateResult = gson.fromJson(result.rawMsg, EvaluateResult.class);
                    //边录边传更新状态
                    isFinal = evaluateResult.getResult().isFinalX();
                    //多音评测过滤实时结果
                    if (isFinal || config.realTimeMode || evaluateResult.getStatus() != 0) {
                        ConverterUtils.covert(gson, evaluateResult, response);//评测结果转换
                        dispatchResult(callback, response);
                        updateStatus(response, isFinal);//更新状态
                    }
                } else {
                    Hypotheses evaluateResult = gson.fromJson(result.rawMsg, Hypotheses.class);
                    response.status = evaluateResult.getStatus();
                    response.result.isFinal = true;
                    ConverterUtils.addHypotheses(response, evaluateResult);
                    dispatchResult(callback, response);
                    updateStatus(response, true);//更新状态
                }
            } else {
                StatusCache.getInstance().append("VOICE_STATUS", "11.2");
                // status defaults to 0 when absent and is_final goes into sequence; status becomes
                // 3 here whatever the reply's status.
                JSONObject jsonObject = new JSONObject(result.rawMsg);
                response.status = jsonObject.optInt("status", 0);
                response.sequence = jsonObject.optInt("is_final", 0);
                dispatchResult(callback, response);
                status = 3;

                //边录边传时取result中的final
                if (config.zybRequestConfig.isUseWebSocket() && config.realTimeMode) {
                    // Only WebSocket plus realTimeMode reads result.final, where a missing key
                    // gives false; otherwise isFinal stays true.
                    JSONObject json = jsonObject.optJSONObject("result");
                    if (json != null) {
                        isFinal = json.optBoolean("final");
                    }
                }
            }
            //保存评测回调结果
            saveResult(result, isFinal, response);
            if (isFinal && EvaluateUtils.isSuccessStatus(response.status)) {
                config.setReceiveResultTime(System.currentTimeMillis());

                //接到结果日志
                EvalLogUtil.logEvent("voice_evaluate_result", config, TAG, System.currentTimeMillis());
                reporter.reportPause(); //每次结果停止计时
                NlogEvents.reportTotalTime(config); // 总用时
                // Resetting lets a later failure retry up to the full limit in retryConnect.
                config.reqContext.errorCount = 0; //重试次数清零
                config.firstSendDataTime = 0L;
                StatusCache.getInstance().append("VOICE_STATUS", "11.3");
            }
        } catch (Exception e) {
            //解析异常
            ErrorReporter.report(e); //上报异常
            // 17 is not in isStopErrorCode, so parse failures always reach callback.onError.
            handleError(17, TAG + "," + e.getMessage(), callback);
            StatusCache.getInstance().append("VOICE_STATUS", "11.4");
        }
    }

    /**
     * Applied only to the code sent to the tracker; the callback still gets the raw code. Public
     * and non-final, so a subclass can remap.
     */
    public int mapErrorCode(int errorCode) {
        return errorCode;
    }

    @Override
    public int setValue(Evaluator.Type type, Object value) {
        return 0;
    }

    /**
     * Every response goes to callback.onResult; a failure status is also reported to the tracker,
     * but only when WebSocket is not in use.
     */
    public final void dispatchResult(EvaluatorCallback callback, EvaluateResponse response) {
        if (!EvaluateUtils.isSuccessStatus(response.status)
                && !config.zybRequestConfig.isUseWebSocket()) {
            reporter.reportFail(response.status, response.resultOrigin + "");
        }
        callback.onResult(this, response);
    }


    /**
     * asrConfig is unused. Each call builds a new task and resets status to 1; setCallback must
     * follow to register listeners.
     */
    @Override
    public void applyConfig(AsrCloudConfig asrConfig, RequestConfig config) {
        this.config = config;
        uploadTask = new UploadTask2(this.config);
        status = 1;
        reporter.setEngine(this.config);
    }

    /**
     * Ignored while running or before applyConfig. Clears per-session counters, sets running and
     * status 2, then either rebuilds a stopped task through setCallback with the stored callback
     * or asks the live task to connect.
     */
    @Override
    public void start() {
        StatusCache.getInstance().append("VOICE_STATUS", "12");
        if (running || uploadTask == null || config == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "12.1");
            return;
        }

        // 记录开始评测录音时间
        config.setStartEvalRecTime(System.currentTimeMillis());
        config.sendDataSize = 0L;
        config.errorInfoMap.clear();

        boolean isQuid = uploadTask.isStopped();
        //开始录音日志
        String message = EvalLogUtil.formatSafe("%s,UploadTask.isQuit = %s", TAG, isQuid);
        EvalLogUtil.logEvent("voice_evaluate_start", config, message, System.currentTimeMillis());

        // Set before connecting so connection errors count as a live session in retryConnect.
        running = true;
        errorCode = 0;
        errorMessage = "";
        status = 2;

        if (uploadTask.isStopped()) {
            //已经停止了，需要重新建立连接
            setCallback(callback);
            StatusCache.getInstance().append("VOICE_STATUS", "12.2");
        } else {
            // A nonzero count means retries happened since the last final success, so init is not
            // reported again.
            if (config.reqContext.errorCount == 0) {
                reporter.reportInit();
            }
            uploadTask.sendConnect();
            StatusCache.getInstance().append("VOICE_STATUS", "12.3");
        }
    }

    /**
     * type and offset are ignored; the array itself is posted as message 1. Audio is dropped,
     * leaving only a status marker, when the task is missing, has no Handler or is stopped.
     */
    @Override
    public void feed(int type, byte[] data, int offset) {
        if (uploadTask == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "13");
            return;
        }
        Handler mHandler = uploadTask.getHandler();
        if (mHandler != null) {
            if (uploadTask.isStopped()) {
                StatusCache.getInstance().append("VOICE_STATUS", "13.3");
                return;
            }
            Message msg = mHandler.obtainMessage(1);
            msg.obj = data;
            mHandler.sendMessage(msg);
        } else {
            StatusCache.getInstance().append("VOICE_STATUS", "13.2");
        }
    }

    /**
     * Clearing running first means a later retryConnect only retries when recordCompleteUpload is
     * set; the same holds after cancel and destroy.
     */
    @Override
    public void stop() {
        if (config == null || uploadTask == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "14");
            return;
        }
        //结束录音日志
        EvalLogUtil.logEvent("voice_evaluate_stop", config, TAG, System.currentTimeMillis());

        running = false;
        uploadTask.sendEnd();
    }

    @Override
    public void cancel() {
        if (uploadTask == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "15");
            return;
        }
        running = false;
        reporter.reportCancel();
        //取消日志
        EvalLogUtil.logEvent("voice_evaluate_cancel", config, TAG, System.currentTimeMillis());

        uploadTask.sendCancel();
    }

    @Override
    public void destroy() {
        if (uploadTask == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "16");
            return;
        }
        running = false;
        // 上报的时候追加一些额外信息
        reporter.reportCancelExtra();
        //销毁日志
        EvalLogUtil.logEvent("voice_evaluate_destroy", config, TAG, System.currentTimeMillis());

        uploadTask.sendDestroy();
    }

    /**
     * EVALUATOR_STATUS returns status and, if the first argument is a RecordFile, fills its mode
     * with errorCode and its path with errorMessage; every other type returns 0.
     */
    @Override
    public int getValue(Type type, Object... args) {
        if (type == Type.EVALUATOR_TYPE) {
            StatusCache.getInstance().append("VOICE_STATUS", "17");
            return 0;
        } else if (type == Type.EVALUATOR_STATUS) {
            //获取引擎不同状态值的时候用这个
            if (args != null && args.length > 0 && args[0] instanceof RecordFile) {
                RecordFile ret = (RecordFile) args[0];
                ret.mode = errorCode;
                ret.path = errorMessage;
            }
            StatusCache.getInstance().append("VOICE_STATUS", "17.1");
            return status;
        }
        return 0;
    }


    /**
     * Retries only when the network is up, the session is live or uploads after recording, audio
     * is cached in memory and errorCount is below reqContext.state. With state 2, the first two
     * failures retry, raising the count to 1 then 2, and the third returns false so the error is
     * reported.
     */
    public boolean retryConnect() {
        if (config == null || uploadTask == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "18");
            return false;
        }
        //录音完成上传或仍在评测时才重试
        boolean flag = config.isRecordCompleteUpload() || running;

        if (NetUtils.isNetworkConnected() && flag) {
            // 小于重试次数，重新上传音频数据
            if (config.reqContext.errorCount < config.reqContext.state
                    && config.memoryCacheVoice) {
                config.reqContext.errorCount = config.reqContext.errorCount + 1;
                uploadTask.sendRetry();
                StatusCache.getInstance().append("VOICE_STATUS", "18.1");
                return true;
            }
        }
        return false;
    }

    /**
     * A listed code that retryConnect accepts returns early, leaving status and callback
     * untouched; otherwise status becomes 4, the error is stored and reported, and onError fires.
     */
    public void handleError(int errorCode, String desc, EvaluatorCallback callback) {
        StatusCache.getInstance().append("VOICE_STATUS", "10");
        if (isStopErrorCode(errorCode) && retryConnect()) {
            StatusCache.getInstance().append("VOICE_STATUS", "10.1");
            return;
        }

        status = 4;
        this.errorCode = errorCode;
        this.errorMessage = desc;
        // 上报出错，提供流程一致性的监控
        reporter.reportFail(mapErrorCode(errorCode), errorMessage);
        callback.onError(this, errorCode, errorMessage);
        StatusCache.getInstance().append("VOICE_STATUS", "10.2");
    }

    /**
     * Codes for which a retry is attempted; any other code is reported at once.
     */
    public static boolean isStopErrorCode(int errorCode) {
        return errorCode == 100
                || errorCode == 101
                || errorCode == 105
                || errorCode == 106
                || errorCode == 107
                || errorCode == 108
                || errorCode == 12
                || errorCode == 13
                || errorCode == 16;
    }

    /**
     * 记录评测回调结果日志
     *
     * @param result
     * @param isFinal
     * @param response
     */
    public void saveResult(UploadResultData result, boolean isFinal, EvaluateResponse response) {

        // Final replies are logged as EOS only on success; non-final ones are logged whatever
        // their status.
        if (config == null || result == null) {
            return;
        }

        //end和result两处打点文件日志
        if (isFinal) {
            //EOS
            if (EvaluateUtils.isSuccessStatus(response.status)) {
                NlogEvents.reportSendEos(config, result.rawMsg);
            }
        } else {
            //中间结果
            NlogEvents.reportCallback(config, result.rawMsg);
        }
    }


    /**
     * Success gives 3 when final and 2 otherwise; any failure gives 4. A null response leaves
     * status alone.
     */
    public void updateStatus(EvaluateResponse response, boolean isFinal) {
        if (response == null) return;
        if (EvaluateUtils.isSuccessStatus(response.status)) {
            if (isFinal) {
                status = 3;
            } else {
                status = 2;
            }
        } else {
            status = 4;
        }
    }
}
