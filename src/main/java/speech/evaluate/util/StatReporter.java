/*
 * Helpers for the "voice_extra_dot" event and for shortening long strings, all sending through
 * NlogEvents.sendNlogStat. dispatchEvent sends the full field set when a request exists and a
 * reduced set when it doesn't.
 */
package speech.evaluate.util;

import com.dradenor.voice.v1.evaluate.Constant;
import voice.evaluate.zyb.config.RequestConfig;

/**
 * 统计工具类 
 */
public class StatReporter {
    /**
     * 字符串截断
     *
     * @param src         原始字符串
     * return 截断100字符的字符串
     */
    public static String truncate(String src) {
        // Keeps the first 100 characters, and null or shorter strings come back unchanged; a
        // 150-character trace becomes its first 100.
        if (src != null && src.length() > 100) {
            String msg = src.substring(0, 100);
            return msg;
        }
        return src;
    }


    public static void reportEvent(String keyword, String... params) {
        NlogEvents.sendNlogStat(keyword, params);
    }

    //语音评测过程中的统计
    public static void reportStatistic(RequestConfig requestConfig, String msg){
        // The message is sent as the error message, with status "statistic", code 0 and
        // "extra_dot" in the service-type field.
        dispatchEvent(requestConfig, "statistic", 0, msg, "extra_dot");
    }

    //无请求配置时的统计
    public static void reportNullStatistic(String msg){
        reportStatistic(null, msg);
    }
    /**
     * Needs a non-null request, since it reads the score type, ids and error info from it.
     */
    public static void reportVoiceEvent(RequestConfig requestConfig, String status, int errCode, String errMsg, String serviceType, String eventKey) {
        reportEvent(eventKey, Constant.STATUS, status,  Constant.ERR_CODE, String.valueOf(errCode), Constant.ERR_MSG, errMsg,  Constant.SCORE_TYPE, String.valueOf(requestConfig.getScoreType()),
                        Constant.ENGINE_UUID, requestConfig.engineUUID,
                        Constant.SESSION_UUID, requestConfig.sessionUUID,
                        Constant.SERVICE_TYPE, serviceType,
                        Constant.VOICE_ERROR_INFO_MAP, EvalLogUtil.extraToJson(requestConfig), Constant.MODULE_FROM, requestConfig.getFrom());
    }
    public static void reportNullEngineEvent(String status, int errCode, String errMsg, String serviceType, String eventKey) {
        reportEvent(eventKey, Constant.STATUS, status,  Constant.ERR_CODE, String.valueOf(errCode), Constant.ERR_MSG, errMsg, Constant.SERVICE_TYPE, serviceType);

    }

    public static void dispatchEvent(RequestConfig requestConfig, String status, int errCode, String errMsg, String serviceType) {
        if (requestConfig == null) {
            // Without a request the error code is forced to -1, and the score type, ids, error
            // info and source are left out.
            reportNullEngineEvent(status,-1,errMsg,serviceType,"voice_extra_dot");
        } else {
            String eventKey = "voice_extra_dot";
            reportVoiceEvent(requestConfig, status, errCode, errMsg, serviceType, eventKey);
        }
    }
}
