/*
 * Adapts an on-device speech evaluation engine to the Evaluator interface. It creates the engine,
 * registers a listener that turns the engine's JSON results and errors into EvaluateResponse
 * objects or onError calls on the caller's EvaluatorCallback, and forwards start, audio, stop,
 * cancel and destroy to the engine. The expected order is applyConfig, then setCallback (which
 * also initializes the engine), then start, feed and stop; setCallback and start do nothing while
 * config or the engine is null. The status field, readable through getValue and writable through
 * setValue, tracks progress: 1 after configuration, 2 after start, 3 after a forwarded result, 4
 * after a failure.
 */
package app.base.speech.engine.adapter;

import androidx.annotation.NonNull;

import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v2.evaluate.ZybNative;

import app.support.ErrorReporter;
import app.report.LogFacade;
import evaluate.engine.RecordFile;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvalStateTracker;
import speech.evaluate.util.StatReporter;

import org.json.JSONObject;

public class NativeEvaluator implements Evaluator {
    /**
     * Request settings from applyConfig, also read inside the result listener for realTimeMode and
     * for event logging.
     */
    public RequestConfig config;
    public ZybNative nativeEvaluator;
    /**
     * Volatile so that a write on one thread is seen on others; it only refuses a second start and
     * is not cleared when a result or error arrives, only by stop, cancel or destroy.
     */
    public volatile boolean running;
    public int status;
    /**
     * Last failure code and text, cleared by start and copied into a RecordFile by getValue.
     */
    public int errorCode;
    public String errorMessage = "";
    public final EvalStateTracker statusTracker = new EvalStateTracker("Zyb_Native");
    @NonNull
    public final ModelResRoot modelRes;

    public NativeEvaluator(@NonNull ModelResRoot model) {
        this.modelRes = model;
    }

    @Override
    public void applyConfig(AsrCloudConfig globalConfig, RequestConfig requestConfig) {
        // Each call builds a fresh engine instance with no listener, so setCallback must run again
        // after it.
        this.config = requestConfig;
        this.nativeEvaluator = new ZybNative();
        this.status = 1;
        this.statusTracker.setEngine(this.config);

        StatReporter.reportStatistic(requestConfig, String.format("%d_%d (%s)", 8, 1, "applyConfig"));
    }

    @Override
    public int getValue(Type type, Object... values) {
        if (type == Type.EVALUATOR_TYPE) {
            return 1;
        } else if (type == Type.EVALUATOR_STATUS) {
            // A RecordFile given as the first argument works as an out-parameter: its mode
            // receives the last error code and its path the last error message.
            if (values != null && values.length > 0 && values[0] instanceof RecordFile) {
                RecordFile recordFile = (RecordFile) values[0];
                recordFile.mode = this.errorCode;
                recordFile.path = this.errorMessage;
            }

            return this.status;
        } else {
            return 0;
        }
    }

    @Override
    public int setValue(Type type, Object value) {
        // Only a status given as an Integer is applied; any other type or value is ignored, and
        // the return is 0 in every case.
        if (type == Type.EVALUATOR_STATUS && value instanceof Integer) {
            this.status = ((Integer) value).intValue();
        }
        return 0;
    }

    @Override
    public void setCallback(final EvaluatorCallback evaluatorCallback) {

        // Before applyConfig there is no engine to attach to, so only the 8_2 statistic, recording
        // which of the two is null, is sent.
        if (config == null || nativeEvaluator == null) {
            StatReporter.reportNullStatistic(String.format("%d_%d (%b, %b)", 8, 2, config == null, nativeEvaluator == null));
            return;
        }
        StatReporter.reportNullStatistic(String.format("%d_%d (%b, %b)", 8, 3, config != null, nativeEvaluator != null));
        // The listener is registered before initialize below, so callbacks the engine raises
        // during initialization already reach the caller.
        nativeEvaluator.setCallback(new ZybNative.ResultCallBack() {
            @Override
            public void onReady() {
                evaluatorCallback.onReady(NativeEvaluator.this);
            }

            @Override
            public void onResult(final String s) {
                LogFacade.info("ZybNativeEvaluator", "onResult");

                try {
                    // The result JSON carries a numeric status, where a missing value counts as 0,
                    // and an is_final flag, where only the value 1 means final.
                    JSONObject j = new JSONObject(s);
                    int code = j.optInt("status", 0);
                    boolean isFinal = (j.optInt("is_final") == 1);
                    EvaluateResponse response = new EvaluateResponse();
                    response.resultOrigin = s;
                    response.resultSource = "Zyb_Native";
                    response.status = code;
                    // With status 0 a partial result is dropped unless realTimeMode is on; a
                    // forwarded result has isSuccess equal to isFinal, so partials arrive with
                    // false and the final one with true, and status becomes 3 either way.
                    if (code == 0) {
                        if (isFinal || config.realTimeMode) {
                            response.isSuccess = isFinal;
                            evaluatorCallback.onResultV2(NativeEvaluator.this, response, s);
                            status = 3;
                        }
                    } else {
                        // A non-zero status follows the error path, but here the tracker gets the
                        // raw code, without the 10000 offset that onError adds.
                        status = 4;
                        errorCode = code;
                        errorMessage = EvalLogUtil.formatSafe("NativeError: Status is %d, isFinal is %s", code, isFinal);
                        statusTracker.reportFail(errorCode, errorMessage);
                        evaluatorCallback.onError(NativeEvaluator.this, errorCode, errorMessage);
                    }

                    // Only a successful final result ends the round: it is logged and the tracker
                    // is paused.
                    if (isFinal && code == 0) {
                        EvalLogUtil.logEvent("voice_evaluate_result", config, "ZybNativeEvaluator", System.currentTimeMillis());
                        statusTracker.reportPause();
                    }
                } catch (Exception e) {
                    // Unparseable output is reported but never reaches the caller's callback, and
                    // status stays as it was.
                    ErrorReporter.report(e);
                    StatReporter.reportNullStatistic(String.format("%d_%d exception = %s", 8, 4, e.getMessage()));
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                status = 4;
                errorCode = code;
                errorMessage = msg;
                // The tracker sees the code shifted by 10000 while the caller gets it unchanged,
                // e.g. engine code 3 becomes 10003 for the tracker and stays 3 in onError.
                statusTracker.reportFail(code + 10000, msg);
                evaluatorCallback.onError(NativeEvaluator.this, code, msg);
            }
        });
        status = 1;
        nativeEvaluator.initialize(this.config, this.modelRes);
    }

    @Override
    public void start() {
        // A second start while running is refused, as is a start before applyConfig; the 8_5
        // statistic records which condition held.
        if (running || config == null || nativeEvaluator == null) {
            StatReporter.reportNullStatistic(String.format("%d_%d (%b, %b, %b)", 8, 5, running, config == null, nativeEvaluator == null));
            return;
        }
        EvalLogUtil.logEvent("voice_evaluate_start", config, "ZybNativeEvaluator", System.currentTimeMillis());
        statusTracker.reportInit();
        // Error fields are cleared before the engine starts, so getValue does not hand back a
        // previous round's failure.
        this.errorCode = 0;
        this.errorMessage = "";
        running = true;
        nativeEvaluator.startEvaluation();
        status = 2;
        LogFacade.info("ZybNativeEvaluator", "start");
    }

    @Override
    public void feed(int id, byte[] buffer, int length) {
        // Audio goes to the engine whenever one exists, whether or not running is set, and a
        // statistic is sent for every chunk.
        StatReporter.reportNullStatistic(String.format("%d_%d (%b)", 8, 6, nativeEvaluator != null));
        if (nativeEvaluator != null) {
            nativeEvaluator.feed(buffer, length);
        }
    }

    @Override
    public void stop() {
        // stop calls the engine's finish, whereas cancel and destroy call its cancel and destroy;
        // all three clear running so a later start is accepted.
        if (nativeEvaluator != null) {
            EvalLogUtil.logEvent("voice_evaluate_stop", config, "ZybNativeEvaluator", System.currentTimeMillis());
            running = false;
            nativeEvaluator.finish();
        }
    }

    @Override
    public void cancel() {
        // The tracker records the cancel even when no engine exists.
        statusTracker.reportCancel();
        if (nativeEvaluator != null) {
            EvalLogUtil.logEvent("voice_evaluate_cancel", config, "ZybNativeEvaluator", System.currentTimeMillis());
            running = false;
            nativeEvaluator.cancel();
        }
    }

    @Override
    public void destroy() {
        statusTracker.reportCancelExtra();
        if (nativeEvaluator != null) {
            EvalLogUtil.logEvent("voice_evaluate_destroy", config, "ZybNativeEvaluator", System.currentTimeMillis());
            running = false;
            nativeEvaluator.destroy();
        }
    }

}
