/*
 * Builds the evaluators for one request: an online one from createMainEvaluator and a native one
 * from createNativeEvaluator. Each creator returns null when one of its checks fails, passes the
 * reason to the optional error listener and appends a status step to the shared StatusCache.
 * createEvaluators collects whichever evaluators exist, cloud first, and clears runNativeEvaluator
 * on the config when no native one was made. createEvaluatorsQuiet makes the same two calls but
 * does not touch the config and adds no 6 or 6.1 steps of its own.
 */
package evaluate.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.ErrorListener;
import app.cache.StatusCache;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import app.base.speech.engine.adapter.NativeEvaluator;
import app.core.voice.evaluate.cloud.engine.OnlineEvaluator;
import speech.evaluate.util.StatReporter;
import voice.evaluate.zyb.config.RequestConfig;
import voice.model.DeviceSupport;
import voice.model.ModelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * creates the evaluators for a single request.
 */
public class EvaluatorFactory {
    /**
     * Receives the message of each failed check; it may stay null, in which case reportError does
     * nothing.
     */
    @Nullable
    public ErrorListener errorListener;

    /**
     * create evaluators. one is for cloud, another is for local
     *
     * @param requestConfig request configuration
     * @return the evaluators that could be created.
     */
    @NonNull
    public List<Evaluator> createEvaluators(RequestConfig requestConfig) {
        // Steps 6 and 6.1 bracket the whole creation, and the 7.x and 8.x steps of the two
        // creators fall between them.
        StatusCache.getInstance().append("VOICE_STATUS", "6");
        final Evaluator mainEvaluator = createMainEvaluator(requestConfig);
        final Evaluator assistEvaluator = createNativeEvaluator(requestConfig);

        List<Evaluator> evaluators = new ArrayList<>();
        // The cloud evaluator is added first, so when both exist it sits at index 0 and the native
        // one at index 1.
        if (mainEvaluator != null) {
            evaluators.add(mainEvaluator);
        }
        if (assistEvaluator != null) {
            evaluators.add(assistEvaluator);
        } else {
            // Clearing the flag on the shared request config makes any later createNativeEvaluator
            // call with this config stop at the 6_2 check.
            requestConfig.runNativeEvaluator = false;
        }
        StatusCache.getInstance().append("VOICE_STATUS", "6.1");
        return evaluators;
    }

    /**
     * create online evaluator
     *
     * @param mRequestConfig request configuration
     * @return online evaluator
     */
    public Evaluator createMainEvaluator(RequestConfig mRequestConfig) {
        StatusCache.getInstance().append("VOICE_STATUS", "7");
        // check preConditions
        if (mRequestConfig == null || mRequestConfig.zybRequestConfig == null ||
                !mRequestConfig.evaluateRecord) {
            reportError("config is null or isEvaluateRecord is false or no network");
            StatusCache.getInstance().append("VOICE_STATUS", "7.1");
            return null;
        }

        // Operation type 1 always gets an online evaluator, before the language and score-type
        // checks and whatever runCloudEvaluator says; the adapter flag picks between the two
        // OnlineEvaluator classes.
        if (mRequestConfig.getOperationType() == 1) {
            StatusCache.getInstance().append("VOICE_STATUS", "7.2");
            return mRequestConfig.zybRequestConfig.isUseAdapter() ?
                    new app.base.speech.engine.adapter.OnlineEvaluator() : new OnlineEvaluator();
        }

        int mScoreType = mRequestConfig.scoreType;
        boolean isChinese = mRequestConfig.isChinese;
        // Chinese requests with a score type other than 1, 3 or 5 get no online evaluator.
        if (isChinese && !(mScoreType == 1 || mScoreType == 3 || mScoreType == 5)) {
            reportError("chinese online evaluate just support type: 1,3,5, not support type: " + mScoreType);
            StatusCache.getInstance().append("VOICE_STATUS", "7.3");
            return null;
        }

        // For an evaluation request that passed the checks, runCloudEvaluator alone decides. For
        // example, an English request with score type 2 passes the check above and lands here.
        if (mRequestConfig.runCloudEvaluator) {
            StatusCache.getInstance().append("VOICE_STATUS", "7.4");
            return mRequestConfig.zybRequestConfig.isUseAdapter() ?
                    new app.base.speech.engine.adapter.OnlineEvaluator() : new OnlineEvaluator();
        } else {
            StatusCache.getInstance().append("VOICE_STATUS", "7.5");
            return null;
        }
    }

    /**
     * create native evaluator
     *
     * @param config request configuration
     * @return native evaluator
     */
    public Evaluator createNativeEvaluator(RequestConfig config) {
        // Operation type 1 never gets a native evaluator, the reverse of createMainEvaluator. Each
        // failed check reports a numbered statistic whose booleans show which condition tripped;
        // for example, a config with evaluateRecord off gives 6_1 (false, true, false).
        if (config == null || !config.evaluateRecord || config.getOperationType() == 1) {
            reportError("[NativeEvaluator]config is null or isEvaluateRecord is false or operationType is not evaluate");

            StatReporter.reportStatistic(config, String.format("6_1 (%b, %b, %b)"
                    , config == null
                    , config != null && !config.evaluateRecord
                    , (config != null && config.getOperationType() == 1)));
            StatusCache.getInstance().append("VOICE_STATUS", "8");
            return null;
        }

        // check native evaluate config applies
        if (!config.runNativeEvaluator || !config.isChinese) {
            reportError("[NativeEvaluator]runZybNativeEvaluator is false or not chinese evaluate");

            StatReporter.reportStatistic(config, String.format("6_2 (%b, %b)"
                    , !config.runNativeEvaluator
                    , !config.isChinese));
            StatusCache.getInstance().append("VOICE_STATUS", "8.1");
            return null;
        }

        int mScoreType = config.scoreType;
        boolean isChinese = config.isChinese;
        // isChinese is already true here because the check above returns otherwise, so this test
        // only rejects score types other than 1, 3 and 5.
        if (isChinese && !(mScoreType == 1 || mScoreType == 3 || mScoreType == 5)) {
            reportError("[NativeEvaluator]mScoreType wrong! evaluate just support type: 1,3,5, not support type: " + config.scoreType);
            StatReporter.reportStatistic(config, String.format("6_3 (%b, %b, %b, %b)"
                    , config.isChinese
                    , config.scoreType == 1
                    , config.scoreType == 3
                    , config.scoreType == 5));
            StatusCache.getInstance().append("VOICE_STATUS", "8.2");
            return null;
        }

        // Only FILE_DATA sources are refused here; a null recordConfig passes this check.
        if (config.recordConfig != null && config.recordConfig.sourceType == Constant.SourceTypeEnum.FILE_DATA) {
            reportError("[NativeEvaluator]sourceTpe wrong! do not support mp3. only support pcm!");

            StatReporter.reportStatistic(config, String.format("6_4 (%b, %b)"
                    , config.recordConfig != null
                    , config.recordConfig.sourceType == Constant.SourceTypeEnum.FILE_DATA));
            StatusCache.getInstance().append("VOICE_STATUS", "8.3");
            return null;
        }

        // check evaluate model is ready.
        ModelManager.init();
        // Because non-Chinese requests left at the 6_2 check, the Chinese resource is the one
        // looked up here, after ModelManager.init has run.
        ModelResRoot model = ModelManager.getModelRes(config.isChinese ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES);
        if (model == null) {
            reportError("[NativeEvaluator]evaluate model not ready!");

            StatReporter.reportStatistic(config, String.format("6_5 (%b)"
                    , model == null));
            StatusCache.getInstance().append("VOICE_STATUS", "8.4");
            return null;
        }

        // The device check comes last, after a model has been found; the 6_6 statistic calls
        // isDeviceSupported a second time to report its value.
        if (!DeviceSupport.isDeviceSupported(config.context)) {
            reportError("[NativeEvaluator]device not supported!");

            StatReporter.reportStatistic(config, String.format("6_6 (%b)"
                    , DeviceSupport.isDeviceSupported(config.context)));
            StatusCache.getInstance().append("VOICE_STATUS", "8.6");
            return null;
        }

        StatusCache.getInstance().append("VOICE_STATUS", "8.5");
        return new NativeEvaluator(model);
    }

    /**
     * create evaluators. one is for cloud, another is for local. the request config is not changed
     *
     * @param requestConfig request configuration
     * @return the evaluators that could be created.
     */
    @NonNull
    public List<Evaluator> createEvaluatorsQuiet(@NonNull RequestConfig requestConfig) {
        final Evaluator mainEvaluator = createMainEvaluator(requestConfig);
        final Evaluator assistEvaluator = createNativeEvaluator(requestConfig);

        List<Evaluator> evaluators = new ArrayList<>();
        if (mainEvaluator != null) {
            evaluators.add(mainEvaluator);
        }
        // There is no else branch here, unlike in createEvaluators, so runNativeEvaluator keeps
        // its value when no native evaluator is made.
        if (assistEvaluator != null) {
            evaluators.add(assistEvaluator);
        }
        return evaluators;
    }

    /**
     * build error report
     *
     * @param message output message
     */
    public final void reportError(@NonNull String message) {
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    public void setErrorListener(@Nullable ErrorListener listener) {
        this.errorListener = listener;
    }
}
