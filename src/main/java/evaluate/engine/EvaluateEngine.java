/*
 * Runs one voice evaluation or recognition session. It holds a recorder and a list of evaluators,
 * starts the recorder once an evaluator reports ready, sends recorded audio to the evaluators, and
 * passes their results and errors to the callback taken from the request config. Evaluator
 * callbacks mostly arrive off the main thread; each one is re-posted through
 * EvaluateUtils.runOnMainThread before it touches shared state such as ready, resultText,
 * errorCode and the callbacks. When a delegate is set, start, stop, cancel and destroy go to it
 * instead. Call setRecorder and setEvaluators before start, because start attaches the record
 * listener and registers this engine as each evaluator's callback.
 */
package evaluate.engine;

import android.text.TextUtils;

import app.cache.StatusCache;
import app.support.ErrorReporter;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;
import app.base.speech.engine.adapter.NativeEvaluator;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvalStateTracker;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;
import voice.evaluate.zyb.config.EvaluateRequestConfig;
import voice.evaluate.zyb.config.RecognitionRequestConfig;
import voice.evaluate.zyb.config.RequestConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EvaluateEngine implements IVoiceEngine, EvaluatorCallback, RecorderCallback {
    /**
     * A new id is made for each instance, and the constructor writes it into the request config as
     * the engine UUID.
     */
    public final String sessionId = Constant.generateUuid();

    /**
     * Holds the config passed to the constructor. At most one of the two typed views below is
     * non-null, depending on the config's runtime class.
     */
    public final RequestConfig config;
    public final EvaluateRequestConfig evaluateConfig;
    public final RecognitionRequestConfig recognitionConfig;

    /**
     * Volatile so that a recorder set on one thread is seen by recorder callbacks and main-thread
     * tasks running on other threads.
     */
    public volatile IAudioRecorder recorder;
    /**
     * Replaced as a whole by setEvaluators and kept by reference, not copied. feed, onRecordData,
     * start, stop, cancel, destroy and getEvaluatorByType all iterate it.
     */
    public List<Evaluator> evaluators = new ArrayList<>();

    /**
     * Set to true on the main thread after an evaluator's onReady runs. It is cleared by
     * setRecorder, onEnd, handleLocalError and the final error paths. feed drops audio while it is
     * false, and onReady uses it so that only the first ready report starts the recorder.
     */
    public volatile boolean ready;

    /**
     * When two typed evaluators are present, this holds the error from the first one to fail, so
     * that it can be reported once both are finished. start resets it to 0 and the message to "".
     */
    public int errorCode = 0;
    public String errorMessage = "";
    /**
     * Both callbacks are the same object, the callback field of the typed config. Both are null
     * when the config is neither subtype.
     */
    public final EngineCallback engineCallback;
    public final RecorderCallback recorderCallback;

    /**
     * Set by destroy and cleared again by a later start without a delegate.
     */
    public volatile boolean destroyed;

    /**
     * true only between a start without a delegate and the next stop, cancel or destroy.
     * onRecordVolume forwards volume only while this is set.
     */
    public boolean started;
    public ReconnectListener reconnectListener;
    public StopListener stopListener;

    public final EvalStateTracker logger = new EvalStateTracker("Zyb_Mix");
    /**
     * Holds the last accepted result JSON. While it is non-empty, later native-tagged results are
     * dropped. start resets it to "", and resultWorker sets it to null after delivering it.
     */
    public String resultText;
    public EvaluateEngine delegate;

    /**
     * Picks the callbacks from the concrete config subclass. Any other config type leaves both
     * callbacks null, so results and errors are then reached by nobody.
     */
    public EvaluateEngine(final RequestConfig requestConfig) {
        StatusCache.getInstance().append("VOICE_STATUS", "25");
        requestConfig.setEngineUUID(sessionId);
        this.config = requestConfig;
        this.logger.setEngine(this.config);
        if (requestConfig instanceof EvaluateRequestConfig) {
            this.evaluateConfig = (EvaluateRequestConfig) requestConfig;
            this.recognitionConfig = null;
            this.engineCallback = evaluateConfig.callback;
            this.recorderCallback = evaluateConfig.callback;
            StatusCache.getInstance().append("VOICE_STATUS", "25.1");
        } else if (requestConfig instanceof RecognitionRequestConfig) {
            this.evaluateConfig = null;
            this.recognitionConfig = (RecognitionRequestConfig) requestConfig;
            this.engineCallback = recognitionConfig.callback;
            this.recorderCallback = recognitionConfig.callback;
            StatusCache.getInstance().append("VOICE_STATUS", "25.2");
        } else {
            evaluateConfig = null;
            recognitionConfig = null;
            engineCallback = null;
            recorderCallback = null;
            StatusCache.getInstance().append("VOICE_STATUS", "25.3");
        }
    }

    /**
     * Clearing ready means the next onReady report starts this new recorder and fires
     * engineCallback.onReady again.
     */
    public void setRecorder(IAudioRecorder recorder) {
        this.ready = false;
        this.recorder = recorder;
        StatusCache.getInstance().append("VOICE_STATUS", "26");
    }

    /**
     * Connects the recorder's status listener to this engine's RecorderCallback methods. Pause and
     * resume events are not forwarded. With no recorder it only records a marker.
     */
    public final void attachRecordListener() {
        if (this.recorder == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "29");
            return;
        }
        this.recorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onStart(boolean success) {
                EvaluateEngine.this.onRecordStart(success);
                StatusCache.getInstance().append("VOICE_STATUS", "29.1");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStop() {
                StatusCache.getInstance().append("VOICE_STATUS", "29.5");
                EvaluateEngine.this.onRecordStop();
            }

            @Override
            public void onRecording(int type, byte[] bytes) {
                EvaluateEngine.this.onRecordData(type, bytes);
                StatusCache.getInstance().append("VOICE_STATUS", "29.2");
            }

            @Override
            public void onVolume(int volume) {
                if (config == null) {
                    StatusCache.getInstance().append("VOICE_STATUS", "29.3");
                    return;
                }
                EvaluateEngine.this.onRecordVolume(volume);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                StatusCache.getInstance().append("VOICE_STATUS", "29.6");
                EvaluateEngine.this.onRecordError(errNo, errMsg);
            }
        });
    }

    public void setReconnectListener(ReconnectListener listener) {
        this.reconnectListener = listener;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * The bytes are converted to shorts before the recorder check, and are handed to the recorder
     * only while it is recording. Otherwise they are discarded.
     */
    public final void feedAudioToRecorder(byte[] data) {
        short[] const_wave_buffer = EvaluateUtils.bytesToShorts(data);
        if (recorder != null && recorder.isRecording()) {
            recorder.soundFeedWithCustomAudio(const_wave_buffer, const_wave_buffer.length);
        }
    }

    /**
     * Does nothing if the recorder is already recording. A start failure becomes local error 19
     * through handleLocalError, which delivers it later on the main thread. isNativeOnly chooses
     * between the local and the remote exception log.
     */
    public final void startRecorder() {
        if (recorder != null && !recorder.isRecording()) {
            try {
                StatusCache.getInstance().append("VOICE_STATUS", "28");
                recorder.start();
                StatusCache.getInstance().append("VOICE_STATUS", "28.1");
            } catch (Exception e) {
                ErrorReporter.report(e);
                handleLocalError(EvaluateUtils.isNativeOnly(config), 19, "EvaluateEngine,AudioRecorder start error:" + e.getMessage());
                StatusCache.getInstance().append("VOICE_STATUS", "28.2");
            }
        }
    }

    /**
     * Unlike destroy, this leaves destroyed false, so the engine can be started again. Without a
     * delegate it removes any posted resultWorker, so a held native result is never delivered.
     */
    @Override
    public void cancel() {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "31");
            return;
        }
        StatusCache.getInstance().append("VOICE_STATUS", "31.1");
        EvalLogUtil.logEvent("voice_engine_cancel", config, "EvaluateEngine", System.currentTimeMillis());
        logger.reportCancel();
        this.started = false;
        if (delegate != null) {
            delegate.cancel();
            StatusCache.getInstance().append("VOICE_STATUS", "31.2");
        } else {
            if (recorder != null) {
                recorder.cancel();
                StatusCache.getInstance().append("VOICE_STATUS", "31.3");
            }
            for (Evaluator evaluator : evaluators) {
                evaluator.cancel();
            }
            StatusCache.getInstance().append("VOICE_STATUS", "31.4");
            TaskUtils.removePostedWork(resultWorker);
        }
    }

    @Override
    public void destroy() {
        StatusCache.getInstance().append("VOICE_STATUS", "32");
        EvalLogUtil.logEvent("voice_engine_destroy", config, "EvaluateEngine", System.currentTimeMillis());
        logger.reportCancelExtra();
        this.started = false;
        // destroyed is set before anything else is torn down. From then on cancel, stop, feed,
        // onError, onResult, onResultV2, handleLocalError and a queued onReady return at once.
        // destroy itself has no guard and can run again.
        this.destroyed = true;
        // With a delegate, the delegate is torn down, and this engine's own recorder is stopped
        // if it still records for the delegate. Its evaluators are left untouched, and cancel,
        // start and stop only reach the delegate.
        if (delegate != null) {
            delegate.destroy();
            if (recorder != null && recorder.isRecording()) {
                recorder.stop();
            }
            StatusCache.getInstance().append("VOICE_STATUS", "32.1");
        } else {
            if (recorder != null) {
                recorder.stop();
                StatusCache.getInstance().append("VOICE_STATUS", "32.2");
            }
            for (Evaluator evaluator : evaluators) {
                evaluator.destroy();
            }
            StatusCache.getInstance().append("VOICE_STATUS", "32.3");
            TaskUtils.removePostedWork(resultWorker);
        }
    }

    /**
     * Only for evaluatorType 0 is the evaluator's class checked: a NativeEvaluator gets the bytes
     * directly, and for every other evaluator the bytes go to the recorder instead. Any other type
     * goes to every evaluator directly.
     */
    @Override
    public void feed(int evaluatorType, byte[] bytes, int offset) {
        if (config == null || !ready || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "35");
            return;
        }
        for (Evaluator evaluator : evaluators) {
            if (evaluatorType == 0) {
                if (evaluator instanceof NativeEvaluator) {
                    evaluator.feed(evaluatorType, bytes, offset);
                } else {
                    feedAudioToRecorder(bytes);
                }
            } else {
                evaluator.feed(evaluatorType, bytes, offset);
            }
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * The evaluator and stat are not looked at. On the main thread, ready is cleared and onEnd is
     * forwarded.
     */
    @Override
    public void onEnd(Evaluator evaluator, int stat) {
        if (config == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "47");
            return;
        }
        EvalLogUtil.logEvent("voice_engine_end", config, "EvaluateEngine", System.currentTimeMillis());
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ready = false;
                if (engineCallback != null) {
                    engineCallback.onEnd();
                    StatusCache.getInstance().append("VOICE_STATUS", "47.1");
                }
            }
        });
    }

    @Override
    public void onError(final Evaluator evaluator, final int errNo, final String errMsg) {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "41");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // these error codes only stop the engine
                    if (errNo == 195 || errNo == 5) {
                        stop();
                        StatusCache.getInstance().append("VOICE_STATUS", "41.1");
                        return;
                    }
                    // Stays true when no second evaluator is present, so a lone failure always
                    // takes the immediate-report path below.
                    boolean isFinishCloud = true;
                    // Evaluators are found by their EVALUATOR_TYPE value, 1 and 0, not by class.
                    Evaluator nativeEvaluator = getEvaluatorByType(1);
                    Evaluator cloudEvaluator = getEvaluatorByType(0);
                    // With both typed evaluators, the error becomes final only when both report
                    // EVALUATOR_STATUS 4. Until then, only the failing evaluator is stopped, and
                    // its error is saved only if the type-0 evaluator's status was already 4.
                    if (nativeEvaluator != null && cloudEvaluator != null) {
                        StatusCache.getInstance().append("VOICE_STATUS", "41.2");
                        boolean isFinishNative = nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                        if (cloudEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) != 4) {
                            isFinishCloud = false;
                        }
                        if (isFinishNative && isFinishCloud) {
                            stop();
                            // The saved error wins over the current one. Example: a first error 10
                            // is stored while the type-0 evaluator is at status 4, and a later
                            // error 20 finishes both evaluators. The report then uses code 10 and
                            // its message.
                            int finalCode = (errorCode == 0 ? errNo : errorCode);
                            String finalMsg = (TextUtils.isEmpty(errorMessage) ? errMsg : errorMessage);

                            reportError(false, finalCode, "onError() :" + finalMsg);
                            // This local log carries the current errNo and errMsg, not the saved
                            // pair used for the callback.
                            NlogEvents.reportLocalException(config, "errCode = " +
                                    EvaluateUtils.addErrorOffset(config, errNo) + ",errMsg = " + errMsg);
                            if (engineCallback != null) {
                                engineCallback.onError(EvaluateUtils.addErrorOffset(config, finalCode), finalMsg);
                            }
                            config.firstSendDataTime = 0;
                            ready = false;
                            StatusCache.getInstance().append("VOICE_STATUS", "41.3");
                        } else {
                            StatusCache.getInstance().append("VOICE_STATUS", "41.4");
                            evaluator.stop();
                            if (isFinishCloud) {
                                errorCode = errNo;
                                errorMessage = errMsg;
                            }
                        }
                        return;
                    }
                    // A reconnect is attempted only when a type-0 evaluator exists and the code is
                    // reconnectable. On success the error is swallowed. On failure the reconnect
                    // count resets to 0 and the error is reported normally.
                    if (cloudEvaluator != null && ErrorCodes.isReconnectable(errNo)) {
                        StatusCache.getInstance().append("VOICE_STATUS", "41.5");
                        if (tryReconnect()) {
                            StatusCache.getInstance().append("VOICE_STATUS", "41.6");
                            return;
                        }
                        config.reqContext.reconnectCount = 0;
                    }
                    stop();
                    // The error is logged as local when a type-1 evaluator exists, and as remote
                    // otherwise.
                    reportError(nativeEvaluator != null, errNo, "onError() :" + errMsg);
                    if (engineCallback != null) {
                        engineCallback.onError(EvaluateUtils.addErrorOffset(config, errNo), errMsg);
                    }
                    ready = false;
                    config.firstSendDataTime = 0;
                    StatusCache.getInstance().append("VOICE_STATUS", "41.7");
                } catch (Throwable e) {
                    ErrorReporter.report(e);

                    StatusCache.getInstance().append("VOICE_STATUS", "41.8");
                }
            }
        });
    }

    @Override
    public void onReady(final Evaluator evaluator) {
        if (config == null || evaluator == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "40");
            return;
        }
        StatusCache.getInstance().append("VOICE_STATUS", "40.1");
        String message = EvalLogUtil.formatSafe("%s,isReady = %s", "EvaluateEngine", ready);
        EvalLogUtil.logEvent("voice_engine_ready", config, message, System.currentTimeMillis());

        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A ready report still queued when the engine is destroyed starts nothing, so
                    // no recorder runs on after destroy.
                    if (destroyed) {
                        return;
                    }
                    StatusCache.getInstance().append("VOICE_STATUS", "40.2");
                    // evaluator.start runs on every ready report. The recorder start and
                    // engineCallback.onReady run only while ready is still false, which is once
                    // per ready cycle.
                    evaluator.start();
                    if (!ready) {
                        startRecorder();
                        if (engineCallback != null) {
                            engineCallback.onReady();
                        }
                    }
                    ready = true;
                    StatusCache.getInstance().append("VOICE_STATUS", "40.3");
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    StatusCache.getInstance().append("VOICE_STATUS", "40.4");
                }
            }
        });
    }

    /**
     * Adds the config's error offset to the code once, then sends it to the state logger, to the
     * local or remote exception log, and to the event log. Failures while reporting are caught and
     * passed to ErrorReporter.
     */
    public final void reportError(boolean isNative, int errCode, String errMsg) {
        try {
            int finalCode = EvaluateUtils.addErrorOffset(this.config, errCode);
            String message = EvalLogUtil.formatSafe("%s,errCode = %d,errMsg = %s", "EvaluateEngine",
                    finalCode, errMsg);
            logger.reportFail(finalCode, message);
            if (isNative)
                NlogEvents.reportLocalException(config, "errCode = " + finalCode + ",errMsg = " + errMsg);
            else
                NlogEvents.reportException(config, "errCode = " + finalCode + ",errMsg = " + errMsg, message);
            EvalLogUtil.logEvent("voice_engine_error", config, message, System.currentTimeMillis());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Runs on the main thread. It clears ready even when no callback is set, but reportError and
     * onError are called only when engineCallback exists.
     */
    public final void handleLocalError(final boolean isLocalNative, final int errCode, final String errMsg) {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "43");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    StatusCache.getInstance().append("VOICE_STATUS", "43.1");
                    ready = false;
                    if (engineCallback != null) {
                        reportError(isLocalNative, errCode, "local onError() :" + errMsg);
                        engineCallback.onError(EvaluateUtils.addErrorOffset(config, errCode), errMsg);
                    }
                    StatusCache.getInstance().append("VOICE_STATUS", "43.2");
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    StatusCache.getInstance().append("VOICE_STATUS", "43.3");
                }
            }
        });
    }

    @Override
    public void onResult(final Evaluator evaluator, final EvaluateResponse response) {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "44");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if ("Zyb_Cloud".equals(response.resultSource)) {
                        StatusCache.getInstance().append("VOICE_STATUS", "44.1");
                        if (EvaluateUtils.isSuccessStatus(response.status)) {
                            StatusCache.getInstance().append("VOICE_STATUS", "44.2");
                            // Logger success is reported on a final result, or when response.sequence is
                            // 1. Intermediate results are only forwarded.
                            if (response.result.isFinal || response.sequence == 1) {
                                logger.reportPause();
                                logger.reportSuccess();
                                StatusCache.getInstance().append("VOICE_STATUS", "44.3");
                            }
                            if (engineCallback != null) {
                                engineCallback.onResult(response);
                                StatusCache.getInstance().append("VOICE_STATUS", "44.4");
                            }
                        } else {
                            StatusCache.getInstance().append("VOICE_STATUS", "44.5");
                            if (!config.zybRequestConfig.isErrorIgnored()) {
                                reportError(false, response.status, "onResult() :" + response.resultOrigin);
                                if (engineCallback != null) {
                                    engineCallback.onError(EvaluateUtils.addErrorOffset(config, response.status), response.resultOrigin);
                                }
                                StatusCache.getInstance().append("VOICE_STATUS", "44.6");
                            }
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    handleLocalError(false, 18, "EvaluateEngine,onResult:" + e.getMessage());
                    StatusCache.getInstance().append("VOICE_STATUS", "44.7");
                }
            }
        });
    }

    /**
     * Delivers the held native result. It acts only when a callback, a non-empty resultText and a
     * type-1 evaluator are all present. It sets that evaluator's status to 3, clears resultText,
     * and in dual mode cancels the type-0 evaluator. onResultV2 posts it; cancel, destroy and an
     * isSuccess cloud result remove it.
     */
    public Worker resultWorker = new Worker() {
        @Override
        public void work() {
            try {
                StatusCache.getInstance().append("VOICE_STATUS", "50");
                Evaluator nativeEvaluator = getEvaluatorByType(1);
                if (engineCallback != null && !TextUtils.isEmpty(resultText)
                        && nativeEvaluator != null) {
                    StatusCache.getInstance().append("VOICE_STATUS", "50.1");
                    engineCallback.onResultV2(resultText);
                    logger.reportSuccess();
                    nativeEvaluator.setValue(Evaluator.Type.EVALUATOR_STATUS, 3);
                    // Clearing resultText lets a later native-tagged result pass the emptiness
                    // check in onResultV2 again.
                    resultText = null;
                    NlogEvents.reportScoreSource(config, true);
                    if (EvaluateUtils.isDualMode(config)) {
                        StatusCache.getInstance().append("VOICE_STATUS", "50.2");
                        Evaluator evaluator = getEvaluatorByType(0);
                        if (evaluator != null) {
                            evaluator.cancel();
                            StatusCache.getInstance().append("VOICE_STATUS", "50.3");
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
                handleLocalError(true, 18, "EvaluateEngine," + e.getMessage());
                StatusCache.getInstance().append("VOICE_STATUS", "50.4");
            }
        }
    };

    @Override
    public void onResultV2(final Evaluator evaluator, final EvaluateResponse response, final String json) {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "45");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With response.isSuccess false and a config that is not cloud-only, only a
                    // NativeEvaluator's json is forwarded. Every other result is dropped at this
                    // point.
                    if (!response.isSuccess && !EvaluateUtils.isCloudOnly(config)) {
                        if (evaluator instanceof NativeEvaluator && engineCallback != null) {
                            engineCallback.onResultV2(json);
                        }
                        StatusCache.getInstance().append("VOICE_STATUS", "45.1");
                        return;
                    }

                    if ("Zyb_Cloud".equals(response.resultSource)) {
                        StatusCache.getInstance().append("VOICE_STATUS", "45.2");
                        if (EvaluateUtils.isSuccessStatus(response.status)) {
                            StatusCache.getInstance().append("VOICE_STATUS", "45.3");
                            if (response.isSuccess) {
                                TaskUtils.removePostedWork(resultWorker);
                                logger.reportPause();
                                logger.reportSuccess();
                            }
                            // The cloud JSON is stored even when isSuccess is false, so a
                            // native-tagged result arriving afterwards is dropped by the emptiness
                            // check below.
                            resultText = json;
                            if (engineCallback != null) {
                                engineCallback.onResultV2(json);
                            }
                            NlogEvents.reportScoreSource(config, false);
                            StatusCache.getInstance().append("VOICE_STATUS", "45.4");
                        } else {
                            StatusCache.getInstance().append("VOICE_STATUS", "45.5");
                            if (!config.zybRequestConfig.isErrorIgnored()) {
                                reportError(false, response.status, "onResult() :" + response.resultOrigin);
                                if (engineCallback != null) {
                                    engineCallback.onError(EvaluateUtils.addErrorOffset(config, response.status), response.resultOrigin);
                                }
                                StatusCache.getInstance().append("VOICE_STATUS", "45.6");
                            }
                        }
                        // In dual mode, every cloud-tagged response, whether its status is success
                        // or failure, cancels the type-1 evaluator.
                        if (EvaluateUtils.isDualMode(config)) {
                            StatusCache.getInstance().append("VOICE_STATUS", "45.7");
                            Evaluator nativeEvaluator = getEvaluatorByType(1);
                            if (nativeEvaluator != null) {
                                nativeEvaluator.cancel();
                                StatusCache.getInstance().append("VOICE_STATUS", "45.8");
                            }
                        }
                    } else if ("Zyb_Native".equals(response.resultSource)) {
                        // Only the first result is accepted. Any non-empty resultText, including a
                        // stored cloud result, makes this native result be ignored. After start,
                        // resultText is "", which counts as empty.
                        if (!TextUtils.isEmpty(resultText)) {
                            StatusCache.getInstance().append("VOICE_STATUS", "45.9");
                            return;
                        }
                        resultText = json;
                        logger.reportPause();
                        // In dual mode the native result is held for nativeResultDelay so a cloud
                        // result can take over. A cloud success with response.isSuccess set removes this
                        // posted worker before it runs.
                        if (EvaluateUtils.isDualMode(config)) {
                            TaskUtils.postOnMain(resultWorker, config.zybRequestConfig.nativeResultWaitTime);
                        } else {
                            TaskUtils.postOnMain(resultWorker, 0);
                        }
                        StatusCache.getInstance().append("VOICE_STATUS", "45.10");
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    handleLocalError(false, 18, "EvaluateEngine,onResult:" + e.getMessage());
                    StatusCache.getInstance().append("VOICE_STATUS", "45.11");
                }
            }
        });
    }

    /**
     * Returns true only when recording is active (per the config or the recorder), the count is
     * below maxReconnectCount, and a reconnectListener is set. The count is incremented before the
     * listener check. Example: with a maximum of 3 and a count of 2, the count becomes 3 and a
     * reconnect happens. The next error finds 3 not below 3 and returns false.
     */
    public final boolean tryReconnect() {
        if (config == null || recorder == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "42");
            return false;
        }

        if (config.recordConfig.isReconnectDisabled()) {
            StatusCache.getInstance().append("VOICE_STATUS", "42.0");
            return false;
        }
        StatusCache.getInstance().append("VOICE_STATUS", "42.1");
        boolean recording = config.recordConfig.isRecording() || recorder.isRecording();
        boolean reconnect = recording && config.reqContext.reconnectCount < config.reqContext.maxReconnectCount; //检查重连次数
        if (reconnect) {
            StatusCache.getInstance().append("VOICE_STATUS", "42.2");
            config.reqContext.reconnectCount++;
            if (reconnectListener != null) {
                reconnectListener.onReconnect();
                if (engineCallback != null) engineCallback.onReconnect();
                StatusCache.getInstance().append("VOICE_STATUS", "42.3");
                return true;
            }
        }
        StatusCache.getInstance().append("VOICE_STATUS", "42.4");
        return false;
    }

    @Override
    public void onRecordData(final int type, final byte[] data) {
        for (Evaluator evaluator : evaluators) {
            if (evaluator instanceof NativeEvaluator) {
                if (type == 0)
                    evaluator.feed(type, data, data.length);
            } else {
                evaluator.feed(type, data, data.length);
            }
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (recorderCallback != null) recorderCallback.onRecordData(type, data);
            }
        });
    }

    @Override
    public void onRecordError(final int errNo, final String errMsg) {
        if (config == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "39");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (recorderCallback != null) {
                    recorderCallback.onRecordError(
                            EvaluateUtils.addErrorOffset(config, errNo), errMsg);
                    StatusCache.getInstance().append("VOICE_STATUS", "39.1");
                }
            }
        });
    }

    @Override
    public void onRecordStart(final boolean successful) {
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                StatusCache.getInstance().append("VOICE_STATUS", "33");
                if (recorderCallback != null) {
                    recorderCallback.onRecordStart(successful);
                    StatusCache.getInstance().append("VOICE_STATUS", "33.1");
                }
            }
        });
    }

    @Override
    public void onRecordStop() {
        if (config == null || recorder == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "38");
            return;
        }
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (stopListener != null) {
                    stopListener.onStop();
                    StatusCache.getInstance().append("VOICE_STATUS", "38.1");
                } else {
                    if (recorderCallback != null) {
                        recorderCallback.onRecordStop();
                        StatusCache.getInstance().append("VOICE_STATUS", "38.2");
                    }
                    if (!recorder.isRecording()) {
                        for (Evaluator evaluator : evaluators) {
                            evaluator.stop();
                        }
                        StatusCache.getInstance().append("VOICE_STATUS", "38.3");
                    }
                }
            }
        });
    }


    @Override
    public void onRecordVolume(final int volume) {
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (recorderCallback != null && isStarted()) {
                    recorderCallback.onRecordVolume(volume);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (recorder != null) {
            recorder.pause();
            StatusCache.getInstance().append("VOICE_STATUS", "48");
        }
    }

    @Override
    public void resume() {
        if (recorder != null) {
            recorder.resume();
            StatusCache.getInstance().append("VOICE_STATUS", "49");
        }
    }

    @Override
    public void start() throws IOException {
        StatusCache.getInstance().append("VOICE_STATUS", "27");
        if (config == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "27.1");
            return;
        }
        String message = EvalLogUtil.formatSafe("%s,isReady = %s,EvaluatorList size = %d", "EvaluateEngine",
                ready, evaluators.size());
        EvalLogUtil.logEvent("voice_engine_start", config, message, System.currentTimeMillis());
        errorCode = 0;
        errorMessage = "";
        resultText = "";
        if (delegate != null) {
            delegate.start();
            StatusCache.getInstance().append("VOICE_STATUS", "27.2");
        } else {
            this.started = true;
            this.destroyed = false;
            logger.reportInit();
            if (recorder != null) {
                if (evaluators.size() == 0) {
                    startRecorder();
                } else if (ready) {
                    for (Evaluator evaluator : evaluators) {
                        evaluator.start();
                    }
                    startRecorder();
                } else if (!ready) {
                    for (Evaluator evaluator : evaluators) {
                        evaluator.setCallback(this);
                    }
                }
                // The listener is attached after startRecorder in the first two cases, so recorder
                // events raised during the start call itself may not reach this engine.
                attachRecordListener();
            } else {
                // Without a recorder, evaluators are started directly and audio must arrive
                // through feed.
                for (Evaluator evaluator : evaluators) {
                    evaluator.start();
                }
            }
            StatusCache.getInstance().append("VOICE_STATUS", "27.3");
        }
    }

    @Override
    public void stop() {
        if (config == null || destroyed) {
            StatusCache.getInstance().append("VOICE_STATUS", "30");
            return;
        }
        EvalLogUtil.logEvent("voice_engine_stop", config, "EvaluateEngine", System.currentTimeMillis());
        this.started = false;
        if (delegate != null) {
            StatusCache.getInstance().append("VOICE_STATUS", "30.1");
            delegate.stop();
        } else {
            if (recorder != null && recorder.isRecording()) {
                recorder.stop();
                StatusCache.getInstance().append("VOICE_STATUS", "30.2");
            } else {
                for (Evaluator evaluator : evaluators) {
                    evaluator.stop();
                }
                StatusCache.getInstance().append("VOICE_STATUS", "30.3");
            }
        }
    }

    /**
     * Returns the first evaluator whose EVALUATOR_TYPE value equals type, or null when none
     * matches or the list is empty.
     */
    public Evaluator getEvaluatorByType(int type) {
        for (Evaluator evaluator : evaluators) {
            if (type == evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE)) {
                StatusCache.getInstance().append("VOICE_STATUS", "46");
                return evaluator;
            }
        }
        StatusCache.getInstance().append("VOICE_STATUS", "46.1");
        return null;
    }

    public IAudioRecorder getRecorder() {
        return recorder;
    }

    /**
     * A null list is ignored and the previous list is kept. The logger mode is set from the list's
     * size at this moment.
     */
    public void setEvaluators(List<Evaluator> evaluators) {
        if (evaluators != null) {
            this.evaluators = evaluators;
            logger.setMode(evaluators.size());
        }
    }

    public void setDelegate(EvaluateEngine delegate) {
        this.delegate = delegate;
    }

    /**
     * Called by tryReconnect once a reconnect attempt has been counted.
     */
    public interface ReconnectListener {
        boolean onReconnect();
    }

    /**
     * When set, it receives the recorder's stop event in place of the engine's own stop handling.
     */
    public interface StopListener {
        void onStop();
    }
}
