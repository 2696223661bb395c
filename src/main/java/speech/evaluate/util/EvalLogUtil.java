/*
 * Builds and writes log records for a voice request. buildLogMap gathers a label, a message, a
 * formatted time and, when a RequestConfig is given, its identifiers, service type, engine type
 * and the error-info JSON from extraToJson. logEvent turns that map into one JSON line on the
 * shared logger. Exceptions during logging, JSON building or string formatting go to ErrorReporter
 * instead of being thrown, and methods that return a string return an empty one.
 */
package speech.evaluate.util;

import com.dradenor.log.Logger;
import com.dradenor.voice.v1.evaluate.Constant;
import app.report.LoggerFactory;
import app.support.ErrorReporter;
import voice.evaluate.zyb.config.RequestConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvalLogUtil {
    public static final Logger logger = LoggerFactory.getLogger("VoiceEvaluateLog");

    public static String extraToJson(RequestConfig requestConfig) {
        try {
            if (requestConfig == null) {
                return "";
            }
            if (requestConfig.errorInfoMap == null) {
                return "";
            }
            // Writes the network type and send size into the request's own errorInfoMap before
            // serializing it, so the map is changed in place and these two entries are refreshed
            // on every call.
            requestConfig.errorInfoMap.put(Constant.NET_WORK_STATUS, EvaluateUtils.getNetworkType());
            requestConfig.errorInfoMap.put(Constant.SEND_DATA_SIZE, requestConfig.sendDataSize + "");
            JSONObject jsonObject = new JSONObject(requestConfig.errorInfoMap);

            return jsonObject.toString();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return "";
    }

    public static Map<String, Object> buildLogMap(String label, RequestConfig requestConfig, String msg, long timestamp) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("label", label);
        parameters.put("device", "android");
        parameters.put("msg", msg);
        // The timestamp is stored as the readable string from formatTime, not as raw milliseconds.
        parameters.put("timestamp", formatTime(timestamp));

        if (requestConfig != null) {
            parameters.put("engineUUID", requestConfig.engineUUID);
            parameters.put("sessionUUID", requestConfig.sessionUUID);
            parameters.put("serviceType", NlogEvents.getServiceType(requestConfig));
            parameters.put(Constant.VOICE_ERROR_INFO_MAP, extraToJson(requestConfig));
            parameters.put(Constant.MODULE_FROM, requestConfig.getFrom());

            // 1 表示识别
            if (requestConfig.getOperationType() == 1) {
                parameters.put("engineType", Constant.RECOGNIZE_TYPE);
            } else {
                parameters.put("engineType", Constant.EVALUATE_TYPE);
            }
        }

        return parameters;
    }


    public static void logEvent(String label, RequestConfig requestConfig, String msg, long timestamp) {
        try {
            Map<String, Object> parameters = EvalLogUtil.buildLogMap(label, requestConfig, msg, timestamp);
            JSONObject jsonObject = new JSONObject(parameters);
            logger.i(jsonObject.toString());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns an empty string instead of throwing when the pattern and the arguments don't match,
     * for example a %d given a String.
     */
    public static String formatSafe(String logFormat, Object... formatParams) {
        try {
            return String.format(logFormat, formatParams);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return "";
    }

    public static String formatTime(long timestamp) {
        Date time = new Date(timestamp);
        // A new formatter is made on each call; the pattern gives year, month, day and 24-hour
        // time in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return df.format(time);
    }

}
