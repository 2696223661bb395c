/*
 * Sends statistics events for speech evaluation and recognition through a service looked up once
 * from ServiceFactory. Each event is a key plus alternating field names and values. The report
 * methods read identifiers, timings and settings from a RequestConfig, and most of them return
 * without sending when it is null. Several also attach the error-info JSON from
 * EvalLogUtil.extraToJson, which updates that map as a side effect. Helpers turn a request into a
 * success-ratio key, a provider code, a service name or a source code. reportEvaluateOrStatus is
 * the entry point EvalStateTracker uses for lifecycle states.
 */
package speech.evaluate.util;

import android.media.MediaPlayer;

import com.syronix.nlog.api.IDeprecatedNlogService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import app.cache.StatusCache;
import app.support.ErrorReporter;
import voice.evaluate.zyb.config.RequestConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NlogEvents {
    /**
     * Resolved when the class loads; if it is null, sendNlogStat drops every event.
     */
    public static IDeprecatedNlogService nlogService = ServiceFactory.getService(IDeprecatedNlogService.class);
    /**
     * Status substrings that make reportEvaluate append the VOICE_STATUS trail.
     */
    public static final List<String> keywords = Arrays.asList(Constant.FAIL, Constant.CANCEL);

    public static void reportScoreSource(RequestConfig requestConfig, boolean isOfficial) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("ER3_008", "asr_gop_score_source", isOfficial ? "1" : "0", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }


    public static void reportEngineInit(RequestConfig requestConfig, boolean isInitSuccess) {
        if (requestConfig == null) {
            return;
        }

        // Booleans are sent as "1" or "0", and the source and provider codes come from
        // getSourceType and getProvideType.
        sendNlogStat("JC_N45_1_1", "asr_gop_engine_init", isInitSuccess ? "1" : "0", "asr_gop_source_type", getSourceType(requestConfig), "asr_gop_provide_type", getProvideType(requestConfig), "asr_gop_log_level", requestConfig.logEnable ? "1" : "0", "asr_gop_enable_wss", requestConfig.zybRequestConfig.enableWss ? "1" : "0",
                "asr_gop_engine_uuid", requestConfig.engineUUID);
    }


    public static void reportSendEos(RequestConfig requestConfig, String finalResult) {
        try {
            if (requestConfig == null) {
                return;
            }

            // The try covers the whole send, so an exception while reading the recorded file or
            // the request fields is passed to ErrorReporter and the event is skipped.
            sendNlogStat("JC_N45_4_1", "asr_gop_send_eos", requestConfig.sendEOSTime + "", "asr_gop_final_content", finalResult,
                    "asr_gop_audio_length", (getAudioDuration(requestConfig.recordConfig.getFile())) + "", "asr_gop_stop_record", requestConfig.recordStopTime + "", Constant.VOICE_ERROR_INFO_MAP, EvalLogUtil.extraToJson(requestConfig), Constant.MODULE_FROM, requestConfig.getFrom(),
                    "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void reportRefText(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        // Times and timeout values are sent as decimal strings, and the error-info JSON here also
        // refreshes the network type and send size in the request's map.
        sendNlogStat("JC_N45_2_1", "asr_gop_ref_text", requestConfig.getRefText(), "asr_gop_core_type", requestConfig.getScoreType() + "", "asr_gop_time_out", requestConfig.zybRequestConfig.serverTimeout + "",
                "asr_gop_connect_time", requestConfig.zybRequestConfig.connectTime + "", "asr_gop_start_record_time", requestConfig.recordStartTime + "", "asr_first_send_data_time", requestConfig.firstSendDataTime + "",
                Constant.VOICE_ERROR_INFO_MAP, EvalLogUtil.extraToJson(requestConfig), Constant.MODULE_FROM, requestConfig.getFrom(), "asr_request_info", requestConfig.requestInfo, "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    public static void reportTotalTime(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        long totalAudioTime = 0, totalCostTime = 0, totalEvalCostTime = 0;
        // Audio length stays 0 when there is no record file; getAudioDuration also returns 0 for a
        // missing or empty file.
        if (requestConfig.recordConfig != null && requestConfig.recordConfig.getFile() != null) {
            totalAudioTime = getAudioDuration(requestConfig.recordConfig.getFile());
        }
        // Both timestamps must be positive before any duration is computed; otherwise the evaluate
        // time and the EOS-to-final time are sent as 0. Example: start 1000, result 4500 and EOS
        // 3000 give a total of 3500 and 1500 from EOS to result.
        if (requestConfig.startEvalRecTime > 0 && requestConfig.receiveResultTime > 0) {
            totalCostTime = requestConfig.receiveResultTime - requestConfig.startEvalRecTime;
            //语音评测总时间-eos时间
            if (requestConfig.sendEOSTime > 0) {
                totalEvalCostTime = requestConfig.receiveResultTime - requestConfig.sendEOSTime;
            }
        }

        // Operation type 1 marks recognition, as in buildLogMap and getSusRatioKey; every other
        // value counts as evaluation.
        String engineType = Constant.EVALUATE_TYPE;
        if (requestConfig.getOperationType() == 1) {
            engineType = Constant.RECOGNIZE_TYPE;
        }

        sendNlogStat("VoiceEvalOrRecTotalTime",
                Constant.RECORD_TIME, String.valueOf(totalAudioTime),
                Constant.EVALUATE_TIME, String.valueOf(totalCostTime),
                Constant.EOS_TO_IS_FINAL_TIME, String.valueOf(totalEvalCostTime),
                Constant.SERVICE_TYPE, getServiceType(requestConfig),
                Constant.ENGINE_TYPE, engineType,
                Constant.ENGINE_UUID, requestConfig.engineUUID,
                Constant.SESSION_UUID, requestConfig.sessionUUID
        );
    }

    /**
     * Measures the file's playback length by preparing a MediaPlayer on it, so the value is in the
     * milliseconds that MediaPlayer reports.
     */
    public static long getAudioDuration(File file) {
        long duration = 0;
        // Returns 0 for null, missing or empty files without creating a player.
        if (file == null || !file.exists() || file.length() <= 0) {
            return duration;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            // Released in finally so the player is freed on both success and failure; after a
            // failure the method returns 0.
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * Chooses the success-ratio event key: the recognition key for operation type 1, the
     * evaluation key otherwise, and an unknown-operation key when there is no request.
     */
    public static String getSusRatioKey(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "VoiceUnknownOperation";
        }

        return requestConfig.getOperationType() == 1 ? "VoiceRecognizeSusRatio" : "VoiceEvaluateSusRatio";
    }

    public static String getProvideType(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "";
        }

        // Provider code is "1" when only cloud is used, "2" when only native is used and "3" for
        // anything else; cloud-only is tested first.
        String serviceType = "3";
        if (EvaluateUtils.isCloudOnly(requestConfig)) {
            // 单云(标准云)
            serviceType = "1";
        } else if (EvaluateUtils.isNativeOnly(requestConfig)) {
            // 单native
            serviceType = "2";
        }

        return serviceType;
    }

    public static String getServiceType(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "";
        }

        // Dual mode is checked first; after that, native-only requests get the native name and all
        // others get the cloud name.
        if (EvaluateUtils.isDualMode(requestConfig)) {
            return "Acme_Mix";
        }

        return EvaluateUtils.isNativeOnly(requestConfig) ? "Acme_Native" : "Acme_Cloud";
    }

    public static String getSourceType(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return "";
        }

        // Source code "1" means the recorder source type; every other source type is sent as "2".
        return requestConfig.recordConfig.sourceType == Constant.SourceTypeEnum.RECORDER ? "1" : "2";
    }

    public static void reportLocalCancel(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        // Local events like this one send the current wall-clock time in milliseconds as their
        // value.
        sendNlogStat("ER3_007", "asr_local_gop_cancel", System.currentTimeMillis() + "", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    public static void reportLocalEngineInit(RequestConfig requestConfig, boolean isInitSuccess) {
        if (requestConfig == null) {
            return;
        }
        sendNlogStat("ER3_001", "asr_local_gop_engine_init", isInitSuccess ? "1" : "0", "asr_local_gop_log_level", requestConfig.logEnable ? "1" : "0", "asr_gop_engine_uuid", requestConfig.engineUUID);
    }

    public static void reportLocalException(RequestConfig requestConfig, String errMsg) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("ER3_006", "asr_local_gop_exception", errMsg, "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    public static void reportLocalFirstChunk(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("ER3_003", "asr_local_gop_rec_first_chunk", System.currentTimeMillis() + "", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    /**
     * 统计native的首个结论
     *
     * @param firstResult
     */
    public static void reportLocalFirstContent(RequestConfig requestConfig, String firstResult) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("ER3_004", "asr_local_gop_first_content", firstResult,
                "asr_local_gop_first_time", System.currentTimeMillis() + "", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    /**
     * 统计native的首个开始时间
     */
    public static void reportLocalStart(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("ER3_002", "asr_local_start_time", System.currentTimeMillis() + "", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    /**
     * 统计native的stop
     */
    public static void reportLocalStop(RequestConfig requestConfig, long stopTime, String finalResult) {
        if (requestConfig == null) {
            return;
        }

        // The final content is cut to its first 100 characters before sending.
        finalResult = StatReporter.truncate(finalResult);
        sendNlogStat("ER3_005", "asr_local_gop_stop", stopTime + "", "asr_local_gop_final_content", finalResult,
                "asr_local_gop_final_time", System.currentTimeMillis() + "", "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    /**
     * This is a substring match, so a status such as the fail constant with "Extra" appended still
     * matches.
     */
    public static boolean containsKeyword(String statusKeyword) {
        for (String keyword : keywords) {
            if (statusKeyword.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 统计引擎的消息
     */
    public static void reportEngineMsg(RequestConfig requestConfig, String errMsg) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("JC_N45_0_1", "asr_gop_engine_msg", errMsg, "asr_request_info", requestConfig.requestInfo, "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    public static void reportException(RequestConfig requestConfig, String msg, String stackTrace) {
        if (requestConfig == null) {
            return;
        }

        // Only the stack trace is truncated; the message is sent in full.
        sendNlogStat("JC_N45_5_1", "asr_gop_exception", msg, "asr_gop_stack_trace", StatReporter.truncate(stackTrace), Constant.VOICE_ERROR_INFO_MAP, EvalLogUtil.extraToJson(requestConfig), Constant.MODULE_FROM, requestConfig.getFrom(), "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    /**
     * Every event passes the fixed value 100 as the second argument, and stats are sent as given,
     * so callers must keep the name and value pairs in order.
     */
    public static void sendNlogStat(String key, String... stats) {
        if (nlogService != null) {
            nlogService.onNlogStatEvent(key, 100,  stats);
        }
    }

    public static void reportCallback(RequestConfig requestConfig, String jsonResult) {
        if (requestConfig == null) {
            return;
        }

        sendNlogStat("JC_N45_3_1", "asr_gop_callback_content", jsonResult, "asr_gop_engine_uuid", requestConfig.engineUUID, "asr_gop_session_uuid", requestConfig.sessionUUID);
    }

    public static void reportEvaluate(RequestConfig requestConfig, String status, int errCode, String errMsg, String serviceType, String key, int evaluatorNum) {
        // The fixed pairs go first, and the status trail is appended afterward only for fail or
        // cancel statuses, which keeps the array in name, value order.
        ArrayList<String> params = new ArrayList<>();
        params.addAll(Arrays.asList(
                Constant.STATUS, status,
                Constant.ERR_CODE, errCode + "",
                Constant.ERR_MSG, errMsg,
                Constant.SCORE_TYPE, requestConfig.getScoreType() + "",
                Constant.ENGINE_UUID, requestConfig.engineUUID,
                Constant.SESSION_UUID, requestConfig.sessionUUID,
                Constant.SERVICE_TYPE, serviceType,
                Constant.VOICE_ERROR_INFO_MAP, EvalLogUtil.extraToJson(requestConfig),
                Constant.MODULE_FROM, requestConfig.getFrom(),
                "evaluatorNum",String.valueOf(evaluatorNum)));

        if (containsKeyword(status)) {
            // VOICE_STATUS carries the codes accumulated in StatusCache, including those
            // EvalStateTracker appends.
            params.addAll(Arrays.asList("VOICE_STATUS", StatusCache.getInstance().getVoiceStatus()));
        }
        sendNlogStat(key, params.toArray(new String[params.size()]));
    }

    /**
     * The key comes from getSusRatioKey before the null check, so a null request still sends under
     * the unknown-operation key with only the status trail, after this method appends its own
     * code.
     */
    public static void reportEvaluateOrStatus(RequestConfig requestConfig, String status, int errCode, String errMsg, String serviceType, int evaluatorNum) {
        String key = getSusRatioKey(requestConfig);
        if (requestConfig == null) {
            StatusCache.getInstance().append("VOICE_STATUS", "19");
            sendNlogStat(key, "VOICE_STATUS", StatusCache.getInstance().getVoiceStatus());
        } else {
            reportEvaluate(requestConfig, status, errCode, errMsg, serviceType, key, evaluatorNum);
        }
    }
}
