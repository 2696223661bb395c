/*
 * Drives one evaluation from a request config. setConfig stores the global ASR config;
 * startEvaluate then checks the request and the record permission, prepares stream and URL
 * settings, and wires an EvaluateEngine with evaluators and a recorder from the factories. For
 * complete-upload requests, a stop listener reruns evaluation on the saved file through
 * resumeEvaluate. On reconnect, a second engine is built over the recorded file, reuses the native
 * evaluator and becomes the first engine's delegate. Status codes 1 to 4 trace each step in
 * StatusCache.
 */
package evaluate.engine;

import android.Manifest;
import android.os.Looper;

import app.cache.StatusCache;
import app.support.ErrorReporter;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;
import speech.evaluate.util.NlogEvents;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;
import voice.recorder.impl.CustomAudioRecorder;
import voice.recorder.impl.Pcm2Mp3Recorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * voice evaluate manager. can start online/native evaluator from here.
 */
public class VoiceEvaluateManager {
    public static final VoiceEvaluateManager INSTANCE = new VoiceEvaluateManager();

    /**
     * Set by setConfig and null until then; isEnabled dereferences it, and applyConfig receives
     * whatever it holds.
     */
    public AsrCloudConfig config;
    public CloudConfig cloudConfig;
    public EvaluatorFactory evaluatorFactory = new EvaluatorFactory();
    public final RecorderFactory recorderFactory = new RecorderFactory();

    public VoiceEvaluateManager() {
        GsonBuilderFactory.createBuilder();
    }

    public static VoiceEvaluateManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    /**
     * creates the evaluate engine for a request.
     *
     * @param requestConfig request configuration
     * @return the engine, or null if it can not be created
     * @throws Exception
     */
    public IVoiceEngine startEvaluate(final RequestConfig requestConfig) throws Exception {
        StatusCache.getInstance().append("VOICE_STATUS", "2");
        IPermissionCheckService service = ServiceFactory.f(IPermissionCheckService.class);
        // A true result from checkRequestConfig ends the request. So do a missing permission
        // service and a missing RECORD_AUDIO grant; all three return null with status 2.1.
        if (EvaluateUtils.checkRequestConfig(requestConfig) || service == null || !service.hasPermissions(Manifest.permission.RECORD_AUDIO)) {
            StatusCache.getInstance().append("VOICE_STATUS", "2.1");
            return null;
        }

        // Native-only requests are only marked in the status trail and then continue down the same
        // path.
        if (EvaluateUtils.isNativeOnly(requestConfig)) {
            StatusCache.getInstance().append("VOICE_STATUS", "2.2");
        }
        // prepare request info
        prepareRecord(requestConfig);

        final EvaluateEngine engine = new EvaluateEngine(requestConfig);

        // create evaluators
        final List<Evaluator> evaluators = evaluatorFactory.createEvaluators(requestConfig);
        // An empty list means neither creator succeeded, and createEvaluators has already cleared
        // runNativeEvaluator in that case.
        if (evaluators.isEmpty()) {
            StatusCache.getInstance().append("VOICE_STATUS", "2.3");
            return null;
        }
        for (Evaluator evaluator : evaluators) {
            evaluator.applyConfig(config, requestConfig);
        }
        engine.setEvaluators(evaluators);

        // create audio source
        final IAudioRecorder recorder = recorderFactory.createRecorder(requestConfig);
        engine.setRecorder(recorder);
        // With complete upload, stopping the engine starts a second pass. resumeEvaluate swaps in
        // fresh evaluators and a FILE_DATA recorder over the same record file, which
        // RecorderFactory did not delete because of this flag.
        if (requestConfig.isRecordCompleteUpload()) {
            engine.setStopListener(new EvaluateEngine.StopListener() {
                @Override
                public void onStop() {
                    StatusCache.getInstance().append("VOICE_STATUS", "2.4");
                    resumeEvaluate(requestConfig, engine);
                }
            });
        } else {
            engine.setStopListener(null);
            StatusCache.getInstance().append("VOICE_STATUS", "2.5");
        }
        engine.setReconnectListener(new EvaluateEngine.ReconnectListener() {
            @Override
            public boolean onReconnect() {
                try {
                    // The engine is only rebuilt on the main thread; any other thread returns
                    // false with status 2.6 and changes nothing.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        StatusCache.getInstance().append("VOICE_STATUS", "2.6");
                        return false;
                    }
                    final IAudioRecorder existsRecorder = engine.getRecorder();
                    EvaluateEngine retryEngine = new EvaluateEngine(requestConfig);
                    // re-create evaluate engine
                    List<Evaluator> retryEvaluators = new ArrayList<>();
                    // A fresh cloud evaluator is made for the retry. If this returns null, the
                    // next line throws and the outer catch reports it with status 2.13.
                    Evaluator cloudEvaluator = evaluatorFactory.createMainEvaluator(requestConfig);
                    cloudEvaluator.applyConfig(config, requestConfig);
                    retryEvaluators.add(cloudEvaluator);
                    Evaluator nativeEvaluator = null;
                    for (Evaluator evaluator : evaluators) {
                        // The native evaluator from the first attempt is found by its
                        // EVALUATOR_TYPE value of 1 and reused rather than recreated.
                        if (evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE) == 1) {
                            nativeEvaluator = evaluator;
                            break;
                        }
                    }
                    StatusCache.getInstance().append("VOICE_STATUS", "2.7");

                    if (nativeEvaluator != null) {
                        retryEvaluators.add(nativeEvaluator);
                        StatusCache.getInstance().append("VOICE_STATUS", "2.8");
                    }
                    retryEngine.setEvaluators(retryEvaluators);
                    // re-create recorder with record file
                    requestConfig.recordConfig.setAppendRecordFile(true);
                    requestConfig.recordConfig.sourceType = Constant.SourceTypeEnum.FILE_DATA;

                    final IAudioRecorder currentRecorder = recorderFactory.createRecorderWithConfig(cloudConfig, config, requestConfig);
                    retryEngine.setRecorder(currentRecorder);
                    // When the first recorder was live (microphone or custom stream), both
                    // recorders get deal type 1. The retry engine's stop listener later sets the
                    // recorder from startEvaluate back to 0 and restarts the retry engine on it if
                    // it is still recording; otherwise the retry engine is stopped.
                    if (existsRecorder instanceof Pcm2Mp3Recorder || existsRecorder instanceof CustomAudioRecorder) {
                        StatusCache.getInstance().append("VOICE_STATUS", "2.9");
                        existsRecorder.setDealType(1);
                        currentRecorder.setDealType(1);
                        retryEngine.setStopListener(new EvaluateEngine.StopListener() {
                            @Override
                            public void onStop() {
                                try {
                                    // back to record mode
                                    recorder.setDealType(0);
                                    retryEngine.setStopListener(null);
                                    requestConfig.reqContext.running = false;
                                    if (recorder.isRecording()) {
                                        retryEngine.setRecorder(recorder);
                                        retryEngine.start();
                                    } else {
                                        retryEngine.stop();
                                    }
                                    StatusCache.getInstance().append("VOICE_STATUS", "2.10");
                                } catch (Exception e) {
                                    ErrorReporter.report(e);
                                    StatusCache.getInstance().append("VOICE_STATUS", "2.11");
                                }
                            }
                        });
                    }
                    // The same listener goes on the retry engine, so a further drop repeats this
                    // rebuild on top of it.
                    retryEngine.setReconnectListener(this);
                    retryEngine.start();
                    // setDelegate hands the first engine over to the retry engine. The method
                    // returns false on success as well as on failure.
                    engine.setDelegate(retryEngine);
                    StatusCache.getInstance().append("VOICE_STATUS", "2.12");
                    return false;
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    StatusCache.getInstance().append("VOICE_STATUS", "2.13");
                }
                return false;
            }
        });

        NlogEvents.reportEngineInit(requestConfig, true);
        EvalLogUtil.logEvent("voice_engine_create", requestConfig, "EvaluateManager", System
                .currentTimeMillis());
        StatusCache.getInstance().append("VOICE_STATUS", "2.14");
        return engine;
    }

    public final void resumeEvaluate(RequestConfig requestConfig, EvaluateEngine engine) {
        if (requestConfig == null || engine == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "4");
            return;
        }
        StatusCache.getInstance().append("VOICE_STATUS", "4.1");
        final boolean logEnable = requestConfig.logEnable;

        // evaluateRecord is forced on so both creators pass their first check; createEvaluators
        // may still clear runNativeEvaluator here.
        requestConfig.evaluateRecord = true;

        List<Evaluator> evaluators = evaluatorFactory.createEvaluators(requestConfig);
        for (Evaluator evaluator : evaluators) {
            evaluator.applyConfig(config, requestConfig);
        }
        // Clearing the stop listener first keeps this second pass from calling resumeEvaluate
        // again when it stops.
        engine.setStopListener(null);
        engine.setEvaluators(evaluators);

        // The source type is switched only after the evaluators exist, because
        // createNativeEvaluator refuses FILE_DATA sources. The recorder built next is then an
        // Mp3FileRecorder over the saved file.
        requestConfig.recordConfig.sourceType = Constant.SourceTypeEnum.FILE_DATA;
        engine.setRecorder(recorderFactory.createRecorder(requestConfig));
        try {
            engine.start();
            StatusCache.getInstance().append("VOICE_STATUS", "4.2");
        } catch (IOException e) {
            ErrorReporter.report(e);
            StatusCache.getInstance().append("VOICE_STATUS", "4.3");
        }
    }

    public final void prepareRecord(RequestConfig requestConfig) {
        // Operation type 0 requests turn on stream mode when they are real-time and not
        // complete-upload, and store a WebSocket URL when the request config asks for one.
        if (requestConfig.getOperationType() == 0) {
            if (requestConfig.realTimeMode && !requestConfig.isRecordCompleteUpload()) {
                requestConfig.zybRequestConfig.setStreamMode(true);
                StatusCache.getInstance().append("VOICE_STATUS", "3");
            }

            if (requestConfig.zybRequestConfig.isUrlRequired()) {
                String url = EvaluateUtils.getWebSocketUrl(requestConfig);
                requestConfig.zybRequestConfig.setRequestUrl(url);
                StatusCache.getInstance().append("VOICE_STATUS", "3.1");
            }
        }

        // Any request that is not cloud-only has its request-context state reset to 0.
        if (!EvaluateUtils.isCloudOnly(requestConfig)) {
            requestConfig.reqContext.state = 0;
            StatusCache.getInstance().append("VOICE_STATUS", "3.2");
        }
    }

    public VoiceEvaluateManager setConfig(AsrCloudConfig config) {
        StatusCache.getInstance().append("VOICE_STATUS", "1");
        // A true result from checkGlobalConfig leaves the previous config and cloudConfig in
        // place; chaining still works because this is returned.
        if (EvaluateUtils.checkGlobalConfig(config)) {
            StatusCache.getInstance().append("VOICE_STATUS", "1.1");
            return this;
        }

        this.config = config;
        this.cloudConfig = new CloudConfig();
        StatusCache.getInstance().append("VOICE_STATUS", "1.2");
        return this;
    }
}
