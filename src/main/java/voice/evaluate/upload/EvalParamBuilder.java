/*
 * Builds the JSON parameter objects that the evaluation uploaders send, reading fields from a
 * RequestConfig and its zybRequestConfig. Several builders fill "ak" either from the configured
 * key or from encodeAuthToken. encodeAuthToken appends the approximate server time in seconds to a
 * text, space-pads it to whole 16-byte blocks, encrypts it with AES-CBC without cipher padding and
 * Base64-encodes the result. Exceptions inside a builder are reported through ErrorReporter and do
 * not propagate.
 */
package voice.evaluate.upload;

import android.net.Uri;
import android.util.Base64;

import app.support.ErrorReporter;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.evaluate.zyb.config.EvaluateRequestConfig;
import voice.evaluate.zyb.config.RequestConfig;

public class EvalParamBuilder {

    /**
     * Puts nothing when value is null. A value beginning with "[" is parsed into a JSONArray so it
     * nests as an array rather than a quoted string; a malformed one throws JSONException to the
     * caller.
     */
    public static void putJsonValue(JSONObject jsonObject, String key, String value) throws JSONException {
        if (value != null) {
            if (value.startsWith("[")) {
                jsonObject.put(key, new JSONArray(value));
            } else {
                jsonObject.put(key, value);
            }
        }
    }

    /**
     * Returns null for a null config or on any exception. For a plain RequestConfig, or an
     * EvaluateRequestConfig with no texts, the texts are serialized by Gson and nested through
     * putJsonValue, so {"a","b"} becomes ref_text ["a","b"].
     */
    public static JSONObject buildScoreParams(RequestConfig config, String[] refTexts) {
        if (config == null) {
            return null;
        }
        JSONObject scoreParamsJson = new JSONObject();
        try {
            scoreParamsJson.put("score_type", config.getScoreType());
            scoreParamsJson.put("api_version", 2);
            scoreParamsJson.put("token_id", config.sessionUUID);
            if (!(config instanceof EvaluateRequestConfig)) {
                putJsonValue(scoreParamsJson, "ref_text", GsonBuilderFactory.createBuilder().toJson(refTexts));
                return scoreParamsJson;
            }
            EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig) config;
            // A null refTexts reaches this length check only for an EvaluateRequestConfig; the
            // resulting NullPointerException is caught, reported and turned into a null result.
            if (refTexts.length <= 0) {
                putJsonValue(scoreParamsJson, "ref_text", GsonBuilderFactory.createBuilder().toJson(refTexts));
                return scoreParamsJson;
            }
            evaluateRequestConfig.filterConfig.getMainIndex();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
        // reached only for an EvaluateRequestConfig with reference texts
        throw null;
    }

    /**
     * NoPadding leaves padding to the caller, so clear must already be a multiple of 16 bytes or
     * doFinal throws; the key bytes must form a valid AES key length and the iv bytes must be 16
     * long, or init throws.
     */
    public static byte[] aesEncrypt(String iv, String key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Replaces each char above 127 with a space, keeping the length, so "café" becomes "caf ". The
     * input instance is returned when nothing changed, and an input TextUtil judges empty yields
     * "".
     */
    public static String stripNonAscii(String string) {
        if (TextUtil.isEmpty(string)) {
            return "";
        }
        char[] chars = string.toCharArray();
        char[] newChars = new char[chars.length];

        boolean modified = false;
        for (int i = 0; i < chars.length; i++) {
            newChars[i] = chars[i];
            if (newChars[i] > 127) {
                modified = true;
                newChars[i] = ' ';
            }
        }
        return modified ? new String(newChars) : string;
    }

    /**
     * A rawText such as ["abc","d"] is reduced to its first element abc; an empty or unparsable
     * array text is used unchanged. Returns "" after reporting if encoding or encryption throws.
     */
    public static final String encodeAuthToken(String rawText) {
        if (rawText.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(rawText);
                if (array.length() > 0) {
                    rawText = array.get(0).toString();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        rawText += "@" + (DateUtils.getApproximateServerTimeMillis() / 1000L);
        String ret = "";
        try {
            byte[] bytes = rawText.getBytes("utf-8");
            int rawLen = bytes.length;
            int needLen = 16;
            // Rounds up to the next multiple of 16 for the unpadded cipher: 21 bytes gives 21 +
            // (16 - 5) = 32, while 32 bytes stays 32.
            int dataLen = (rawLen % needLen) == 0 ? rawLen
                    : (rawLen + (needLen - (rawLen % needLen)));
            byte[] data = new byte[dataLen];
            System.arraycopy(bytes, 0, data, 0, bytes.length);
            Arrays.fill(data, bytes.length, dataLen, (byte) ' ');
            byte[] encrypted = aesEncrypt("AES_KEY_16_BYTES", "AES_KEY_16_BYTES", data);
            ret = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return ret;
    }

    /**
     * Returns an empty object for a null config. Only a plain RequestConfig reaches the filling
     * branch; an exception there is reported and the partly filled object returned.
     */
    public static JSONObject buildFullParams(RequestConfig config) {
        JSONObject data = new JSONObject();
        if (config == null)
            return data;
        try {
            String refText = config.getRefText();
            if (config instanceof EvaluateRequestConfig) {
                EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig) config;
                evaluateRequestConfig.filterConfig.getMainIndex();
            } else {
                String key = config.zybRequestConfig.getAkString();
                data.put("ak", TextUtil.isEmpty(key) ? encodeAuthToken(refText) : key);
                data.put("fm", config.getAudioFormat());
                data.put("cuid", config.zybRequestConfig.getCuid());
                data.put("uid", config.zybRequestConfig.getUid());
                data.put("fr", config.getFrom());
                data.put("bb", config.zybRequestConfig.getBosBucket());
                data.put("st", config.getScoreType());
                data.put("asr_gop_engine_uuid", config.engineUUID);
                data.put("asr_gop_session_uuid", config.sessionUUID);
                data.put("age_detect",  config.zybRequestConfig.isAgeDetect());

                putJsonValue(data, "kp", config.getKeyPoint());

                // real_score is sent only in real-score mode for Chinese text; rtEncode tells the
                // server whether rt was Uri-encoded.
                if (config.zybRequestConfig.isRealScore()  && config.isChinese) {
                    data.put("real_score",  config.zybRequestConfig.getRealScore());
                }
                {
                    data.put("rtEncode", config.isChinese);
                }
                // Uri.encode also escapes a leading "[", so only non-Chinese array text is nested
                // as a JSONArray.
                putJsonValue(data, "rt", config.isChinese ? Uri.encode(refText) : refText);

                // Extra parameters go last, so a key matching one set above replaces it, since
                // JSONObject.put overwrites.
                Map<String, Object> map = config.zybRequestConfig.getExtraParams();
                if (map != null) {
                    Set<String> keys = map.keySet();
                    for (String tmpKey : keys) {
                        Object value = map.get(tmpKey);
                        data.put(tmpKey, value);
                    }
                }
                return data;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return data;
        }
        // reached only for an EvaluateRequestConfig
        throw null;
    }

    /**
     * Returns an empty object for a null config; an exception, such as a null refTextV2 failing on
     * length, is reported and the keys added so far are returned.
     */
    public static JSONObject buildRecognitionParams(RequestConfig config) {
        JSONObject data = new JSONObject();
        if (config == null)
            return data;
        try {
            // The copy lets the Uri encoding below rewrite entries without changing
            // config.refTextV2.
            String[] refTexts = new String[config.refTextV2.length];
            for (int i = 0; i < refTexts.length; ++i)
                refTexts[i] = config.refTextV2[i];
            if (!(config instanceof EvaluateRequestConfig)
                    || ((EvaluateRequestConfig) config).refTextV2.length <= 0) {
                data.put("fr", config.getFrom());
                data.put("uid", config.zybRequestConfig.getUid());
                data.put("cuid", config.zybRequestConfig.getCuid());
                data.put("asr_gop_session_uuid", config.sessionUUID);
                data.put("debug", config.zybRequestConfig.debugV2);
                // Here the token is built from getFrom, and the configured ak string is not
                // consulted.
                data.put("ak", encodeAuthToken(config.getFrom()));
                data.put("st", config.getScoreType());
                data.put("rt_encode", config.isChinese ? 1 : 0);
                for (int i = 0; i < refTexts.length; ++i)
                    refTexts[i] = config.isChinese ? Uri.encode(refTexts[i]) : refTexts[i];
                putJsonValue(data, "rt", GsonBuilderFactory.createBuilder().toJson(refTexts));
                if (!config.isChinese && config.keyPointV2 != null)
                    putJsonValue(data, "kp", GsonBuilderFactory.createBuilder().toJson(config.keyPointV2));
                data.put("result_granularity", config.resultGranularityV2);
                if (config.additionalFlagsMapV2 != null)
                    data.put("additional_flags", new JSONObject(config.additionalFlagsMapV2));
                return data;
            }
            ((EvaluateRequestConfig) config).filterConfig.getMainIndex();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return data;
        }
        // reached only for an EvaluateRequestConfig with reference texts
        throw null;
    }

    /**
     * Sets ak only in real-score mode, then the format, ids and UUIDs, then extra parameters that
     * override earlier keys. An exception stops the filling, is reported, and the partial object
     * is returned.
     */
    public static JSONObject buildCommonParams(RequestConfig config) {
        JSONObject data = new JSONObject();
        if (config == null)
            return data;
        try {
            if (config.zybRequestConfig.isRealScore()) {
                // Non-ASCII chars are replaced with spaces before the text becomes token input.
                String refText = stripNonAscii(config.getRefText());
                String key = config.zybRequestConfig.getAkString();
                data.put("ak", TextUtil.isEmpty(key) ? encodeAuthToken(refText) : key);
            }

            data.put("fm", config.getAudioFormat());
            data.put("cuid", config.zybRequestConfig.getCuid());
            data.put("uid", config.zybRequestConfig.getUid());
            data.put("fr", config.getFrom());
            data.put("asr_gop_engine_uuid", config.engineUUID);
            data.put("asr_gop_session_uuid", config.sessionUUID);
            Map<String, Object> map = config.zybRequestConfig.getExtraParams();
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String tmpKey : keys) {
                    Object value = map.get(tmpKey);
                    data.put(tmpKey, value);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return data;
    }

    /**
     * Shares the identity fields and getFrom-based token of buildRecognitionParams but sends
     * additional_flags as a JSON string; errors are reported and the partial object returned.
     */
    public static JSONObject buildDebugParams(RequestConfig config) {
        JSONObject data = new JSONObject();
        if (config == null)
            return data;
        try {
            data.put("fr", config.getFrom());
            data.put("uid", config.zybRequestConfig.getUid());
            data.put("cuid", config.zybRequestConfig.getCuid());
            data.put("asr_gop_session_uuid", config.sessionUUID);
            data.put("debug", config.zybRequestConfig.debugV2);
            data.put("ak", encodeAuthToken(config.getFrom()));
            if (config.additionalFlagsMapV2 != null)
                data.put("additional_flags", new JSONObject(config.additionalFlagsMapV2).toString());
            Map<String, Object> map = config.zybRequestConfig.getExtraParams();
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String tmpKey : keys) {
                    Object value = map.get(tmpKey);
                    data.put(tmpKey, value);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return data;
    }
}
