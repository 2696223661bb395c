/*
 * Drives an on-device RecognitionSession for speech evaluation by posting every engine call as a
 * task to one executor from newSerialExecutor. initialize loads the model from a resource
 * directory and answers with onReady or onError, and startEvaluation opens a session from the
 * stored config and reference texts. feed queues audio chunks and keeps at most one drain task
 * scheduled, while finish drains what is left and delivers the final result. State flags are
 * volatile because tasks write them on the executor thread while callers read them on their own
 * threads.
 */
package com.dradenor.voice.v2.evaluate;

import android.text.TextUtils;

import com.syronix.threadpool.SerialTaskExecutor;
import com.dradenor.voice.audio_model.ModelResRoot;

import app.support.ErrorReporter;
import app.speech.RecognitionSession;
import app.threadpool.TaskExecutors;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.NlogEvents;
import speech.evaluate.util.StatReporter;
import voice.evaluate.upload.DataChunk;
import voice.evaluate.upload.EvalParamBuilder;
import voice.evaluate.zyb.config.RequestConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ZybNative {
    /**
     * Non-null from initialize until init fails or destroy releases it; feed, finish, cancel and
     * startEvaluation use it as their first guard.
     */
    public volatile RecognitionSession engine;
    /**
     * Becomes true only after initModel returns 0; cleared on init failure and by destroy.
     */
    public volatile boolean initialized;
    public ResultCallBack callback;
    /**
     * Stored by initialize and read by later tasks for score params, session id, realTimeMode and
     * log events, so initialize must run first.
     */
    public RequestConfig config;
    public String[] params;
    public volatile boolean started;
    // 0: idle, 1: a task draining the audio queue is scheduled
    public volatile int sendingState = 0;
    public SerialTaskExecutor executor;
    /**
     * Plain add and remove calls are already synchronized by the list, but feed and its drain task
     * also lock on this object so that checking emptiness and sendingState happens as one step.
     */
    public volatile List<DataChunk> audioQueue = Collections.synchronizedList(new LinkedList<>());
    /**
     * One-shot flags, re-armed by each start task, so the first chunk and the first content are
     * each logged once per session.
     */
    public volatile boolean firstFeedPending;
    public volatile boolean resultPending;

    public ZybNative() {

        initialized = false;
        started = false;

        executor = TaskExecutors.newSerialExecutor("ZybNative");
    }

    /**
     * If already initialized with a live engine, this only repeats onReady on the caller thread
     * and returns without reading the new config. Otherwise the load runs later on the executor,
     * and the callback is read then, so setCallback must come before that task runs.
     */
    public void initialize(final RequestConfig requestConfig, final ModelResRoot modelResRoot) {
        if (initialized && engine != null) {
            if (callback != null) {
                callback.onReady();
            }
            StatReporter.reportStatistic(requestConfig, String.format("8_7 (%b, %b, %b)", initialized, engine != null, callback != null));
            return;
        }
        StatReporter.reportStatistic(requestConfig, String.format("8_8 (%b, %b, %b)", initialized, engine != null, callback != null));
        config = requestConfig;
        // Reads refTextV2.length directly, so a null refTextV2 throws NullPointerException on the
        // caller thread before any task is posted.
        params = new String[requestConfig.refTextV2.length];
        for (int i = 0, n = params.length; i < n; i++) {
            params[i] = requestConfig.refTextV2[i];
        }

        // The session exists before its model loads; only initialized tells whether initModel
        // succeeded.
        engine = new RecognitionSession();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject inputJson = new JSONObject();
                    inputJson.put("dir", modelResRoot.dirPath + "/");
                    inputJson.put("model_type", 5);

                    // record timeout is capped at 300
                    int timeOut = requestConfig.zybRequestConfig != null ? requestConfig.zybRequestConfig.nativeTimeout : 300;
                    // Example: nativeTimeout 450 becomes 300 and 120 stays 120; negative values
                    // pass through unchanged.
                    timeOut = timeOut > 300 ? 300 : timeOut;
                    inputJson.put("record_timeout", timeOut);
                    int status = engine.initModel(inputJson);
                    // Any non-zero status, like any exception, clears initialized and engine and
                    // reports error code 21.
                    if (status == 0) {
                        initialized = true;
                        if (callback != null) {
                            callback.onReady();
                        }
                    } else {
                        initialized = false;
                        engine = null;
                        if (callback != null) {
                            callback.onError(21,
                                    EvalLogUtil.formatSafe("NativeError: Init() status is %s", status));
                        }
                    }
                } catch (Exception ex) {
                    initialized = false;
                    engine = null;
                    if (callback != null) {
                        callback.onError(21, "," + "NativeError: Init() " + ex.getMessage());
                    }
                }
                // Runs after both the success and failure paths, including after the catch, so
                // every init attempt is logged.
                NlogEvents.reportLocalEngineInit(config, initialized);
            }
        });
    }

    public void setCallback(ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * Checks only that engine is non-null; started is set later by the task, so feeds made before
     * that task runs are dropped.
     */
    public void startEvaluation() {
        if (engine == null) {
            StatReporter.reportNullStatistic(String.format("8_9 (%b)", engine == null));
            return;
        }
        StatReporter.reportNullStatistic(String.format("8_10 (%b)", engine == null));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject inputJson = new JSONObject();
                    // Written as a double, 16000.0.
                    inputJson.put("sample_rate", 1.6e4);
                    String envalutePrams = String.valueOf(EvalParamBuilder.buildScoreParams(config, params));
                    inputJson.put("params", envalutePrams);
                    inputJson.put("session_id", config.sessionUUID);
                    StatReporter.reportNullStatistic(String.format("8_11 (%b)", engine == null));
                    int status = engine.startRecognizer(inputJson);
                    // On success sendingState goes back to 0 so the next feed posts a fresh drain
                    // task.
                    if (status == 0) {
                        started = true;
                        sendingState = 0;
                    } else {
                        started = false;
                        if (callback != null) {
                            callback.onError(22,
                                    EvalLogUtil.formatSafe("NativeError: Start() status is %s", status));
                        }
                    }
                    // Set whether start succeeded or not.
                    firstFeedPending = true;
                    resultPending = true;
                    StatReporter.reportNullStatistic(String.format("8_12 (%s)", "before StatistUtils.nativeStartStatis"));
                    NlogEvents.reportLocalStart(config);
                } catch (Exception ex) {
                    StatReporter.reportNullStatistic(String.format("8_13 (%s)", ex.getMessage()));
                    started = false;
                    if (callback != null) {
                        callback.onError(22, "," + "NativeError: Start() " + ex.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Drops the chunk silently when engine is null or started is false.
     */
    public void feed(final byte[] data, final int sequence) {
        if (engine == null || !started) {
            return;
        }
        DataChunk dataChunk = new DataChunk();
        dataChunk.setData(data);
        dataChunk.setSequence(sequence);

        if (audioQueue == null) {
            audioQueue = Collections.synchronizedList(new LinkedList<DataChunk>());
        }
        // Example: three chunks fed quickly. The first marks sendingState 1 and posts a drain
        // task; the second and third only enqueue, and that one task feeds all three.
        synchronized (this) {
            audioQueue.add(dataChunk);


            if (sendingState != 0) {
                return;
            } else {
                sendingState = 1;

            }
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = null;


                    while (true) {
                        DataChunk data;
                        synchronized (ZybNative.this) {
                            if (audioQueue.size() == 0) {
                                // Reset under the same lock as the emptiness check, so a
                                // concurrent feed either sees its chunk taken by this loop or sees
                                // 0 and posts a new task.
                                sendingState = 0;
                                break;
                            }
                            data = audioQueue.remove(0);
                        }

                        if (firstFeedPending) {
                            NlogEvents.reportLocalFirstChunk(config);
                            firstFeedPending = false;
                        }
                        result = engine.feedAudio(data.getData(), data.getSequence());
                        // Partial results reach the callback only in realTimeMode and only when
                        // non-empty.
                        if (callback != null && config.realTimeMode) {
                            if (!TextUtils.isEmpty(result)) {
                                callback.onResult(result);
                            }
                        }
                        // Logs the first content after the first fed chunk even when that result
                        // is empty or null.
                        if (resultPending) {
                            NlogEvents.reportLocalFirstContent(config, result);
                            resultPending = false;
                        }
                    }
                } catch (Exception ex) {
                    // Resetting lets later feeds schedule again; chunks still queued wait for the
                    // next feed or finish.
                    sendingState = 0;
                    ErrorReporter.report(ex);
                }
            }
        });

    }

    public void finish() {
        if (engine == null || !started) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // feed any audio still queued before finishing
                    while (audioQueue != null && audioQueue.size() > 0) {
                        DataChunk data = audioQueue.remove(0);
                        String partial = engine.feedAudio(data.getData(), data.getSequence());
                        if (callback != null && config.realTimeMode && !TextUtils.isEmpty(partial)) {
                            callback.onResult(partial);
                        }
                    }
                    // Cleared on the executor, so feeds arriving after this task runs are dropped.
                    started = false;
                    // Taken just before finishRecognition and passed to the stop log event.
                    long startTime = System.currentTimeMillis();
                    String result = engine.finishRecognition();
                    if (callback != null) {
                        // The final result goes to the callback regardless of realTimeMode, even
                        // if empty or null.
                        callback.onResult(result);
                    }
                    NlogEvents.reportLocalStop(config, startTime, result);
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        });
    }

    public void cancel() {
        if (engine == null || !started) {
            return;
        }

        // Cleared on the caller thread, so later feed and finish calls return at once, before
        // stopRecognizer runs; queued chunks are not removed.
        started = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    engine.stopRecognizer();

                    NlogEvents.reportLocalCancel(config);
                    NlogEvents.reportEngineMsg(config, "Native is canceled");
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        });
    }

    public void destroy() {

        if (engine == null) {
            return;
        }
        started = false;
        initialized = false;
        // Captures the current session so the task releases this one. It nulls engine only if no
        // other session has replaced it, so one created by a later initialize survives.
        final RecognitionSession releasing = engine;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (engine != null) {
                        releasing.release();
                        if (engine == releasing) {
                            engine = null;
                        }
                    }
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        });
    }


    /**
     * Error codes sent here are 21 for init failures and 22 for start failures.
     */
    public interface ResultCallBack {
        public void onReady();

        public void onResult(String text);

        public void onError(int exceptionCode, String msg);
    }
}
