/*
 * Holds shared string keys, status words and type names for the evaluate code, three small enums
 * for audio format, source and filter choice, and a helper that builds dash-free random ids.
 */
package com.dradenor.voice.v1.evaluate;

import java.util.UUID;

public class Constant {

    /**
     * Lower-case values used as map keys and status words.
     */
    public static String START = "start";
    public static String SUCCESS = "success";
    public static String FAIL = "fail";
    public static String CANCEL = "cancel";
    public static String DESTROY = "destroy";
    public static String STATUS = "status";
    public static String ERR_CODE = "errCode";
    public static String ERR_MSG = "errMsg";
    public static String SCORE_TYPE = "scoreType";
    public static String ENGINE_UUID = "engine_uuid";
    public static String SESSION_UUID = "session_uuid";
    public static String SERVICE_TYPE = "serviceType";
    public static String RECORD_TIME = "recordTime";
    public static String EVALUATE_TIME = "evaluateTime";
    public static String EOS_TO_IS_FINAL_TIME = "eosToIsFinalTime";
    public static String ENGINE_TYPE = "engineType";
    public static String MODULE_FROM = "moduleFrom";
    public static String VOICE_ERROR_INFO_MAP = "voiceErrorInfoMap";
    public static String NET_WORK_STATUS = "netWorkStatus";
    public static String SEND_DATA_SIZE = "sendDataSize";
    public static String AUDIO_READ_SIZE = "audioReadSize";
    public static String LAME_ENCODE_CODE = "lameEncodeCode";
    public static String LAME_FLUSH_CODE = "lameFlushCode";
    /**
     * Capitalized service type names, unlike the keys above.
     */
    public static String EVALUATE_TYPE = "Evaluate";
    public static String RECOGNIZE_TYPE = "Recognize";



    public enum AudioTypeEnum {
        PCM, MP3;
    }

    public enum SourceTypeEnum {
        RECORDER, STREAM_DATA, FILE_DATA;
    }

    public enum FilterTypeEnum {
        FILTER_SPECIAL,
        FILTER_NO_DISPLAY,
        NO_FILTER;
    }
    /**
     * Example: a random UUID of 36 characters with four dashes comes back as 32 hexadecimal
     * characters.
     */
    public static String generateUuid () {
        String uuid = UUID.randomUUID().toString();
        if (uuid.contains("-")) {
            // replaceAll takes a regex, but a bare dash has no special meaning there, so it
            // matches literal dashes.
            uuid = uuid.replaceAll("-", "");
        }
        return uuid;
    }
}
