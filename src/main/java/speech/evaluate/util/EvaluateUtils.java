/*
 * Shared static helpers for speech evaluation: status and error-code rules, validation of global
 * and per-request settings, choice of endpoint URLs, PCM byte-to-sample conversion with loudness
 * and percentage math, main-thread dispatch, network and memory queries, and tests for which
 * engines a request enables. The methods do not depend on one another's call order; the only
 * shared state is the cached total memory value. The two check methods send problems to
 * ErrorReporter and return true when a check fails, false when all pass.
 */
package speech.evaluate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.work.TaskUtils;

import app.support.ErrorReporter;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;
import voice.evaluate.zyb.record.RecordConfig;

import java.nio.ByteOrder;

public class EvaluateUtils {


    /**
     * Total device memory in MB, filled by the first successful getTotalMemoryMb call; 0 means it
     * has not been read yet.
     */
    public static long totalMemCache = 0L;

    public static boolean isSuccessStatus(int status) {
        // Besides 0, status 20 is also accepted as success by OnlineEvaluator's final-result
        // handling.
        return status == 0 || status == 20;
    }

    public static short[] bytesToShorts(byte[] bytes) {
        // Each pair of bytes becomes one sample in the device's native byte order; an odd trailing
        // byte is dropped, so 5 bytes give 2 samples, and on a little-endian device the bytes
        // 0x01, 0x02 give 0x0201 = 513.
        int length = bytes.length / 2;
        short[] shorts = new short[length];
        for (int i = 0; i < length; i++) {
            byte[] tmp = new byte[2];
            for (int j = 0; j < 2; j++) {
                tmp[j] = bytes[i * 2 + j];
            }
            shorts[i] = bytesToShort(tmp);
        }
        return shorts;
    }

    /**
     * 根据给定的最大值和当前值，计算百分比
     */
    public static int percent(int max, int value) {
        // The result is max*100/value clamped to 0..100, e.g. max 30 and value 60 give 50, while
        // max 90 and value 60 give 150, clamped to 100.
        int p = (max * 100) / value;
        return (p <= 100) ? ((p < 0) ? 0 : p) : 100;
    }

    /**
     * Root mean square of the first bufferReadResult samples, truncated to int: samples 3 and 4
     * give sqrt(25/2) ≈ 3.54, returned as 3. Each square is computed as an int, which fits because
     * 32768 squared is below the int limit; a count of 0 or less returns 0.
     */
    public static int rms(short[] audioData, int bufferReadResult) {
        double sum = 0;
        for (int i = 0; i < bufferReadResult; i++) {
            sum += audioData[i] * audioData[i];
        }
        if (bufferReadResult > 0) {
            double amplitude = sum / bufferReadResult;
            return (int) Math.sqrt(amplitude);
        } else {
            return 0;
        }
    }


    public static boolean checkGlobalConfig(AsrCloudConfig globalConfig) {
        // Starts as true (failed) and becomes false only after every check passes; the first
        // failing check throws and skips to the report.
        boolean result = true;
        try {
            if (globalConfig == null) {
                throw new Exception("globalConfig == null");
            }
            if (globalConfig.context == null) {
                throw new Exception("GlobalConfig globalConfig.context==null");
            }
            if (TextUtil.isEmpty(globalConfig.configText)) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(cuid)");
            }
            if (TextUtil.isEmpty(globalConfig.configUrl)) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(config_url)");
            }
            // The config URL must begin with http:, https:, ws: or wss:, as isValidUrl checks.
            if (!EvaluateUtils.isValidUrl(globalConfig.configUrl)) {
                throw new Exception("GlobalConfig config_url valid not startWith http/https/ws/wss");
            }
            result = false;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return result;
    }

    public static boolean checkRequestConfig(RequestConfig requestConfig) {
        boolean result = true;
        try {
            if (requestConfig == null) {
                throw new Exception("requestConfig == null");
            }

            RecordConfig recordConfig = requestConfig.recordConfig;
            // Recording must be mono at a 16000 Hz sample rate; any other channel count or rate
            // fails.
            if (recordConfig.channel != 1) {
                throw new Exception("录音 只支持 单声道");
            }
            if (recordConfig.sampleRate != 16000) {
                throw new Exception("录音比特率 只支持 16000");
            }

            if (TextUtil.isEmpty(requestConfig.getFrom())) {
                throw new Exception("from  必须，业务方标识");
            }

            // Operation type 0 needs a non-zero score type, reference text and at least one
            // engine; other types only need the cloud engine enabled.
            if (requestConfig.getOperationType() == 0) {

                if (requestConfig.getScoreType() == 0) {
                    throw new Exception("score-type  必须，评分类型 1 单词；2 句子； 3 段落； 4 问题回答；"
                            + " 5 复述;  6 音标");
                }


                // With the V2 interface the reference text is the refTextV2 array, which needs at
                // least one entry; without V2 the native engine is rejected outright and a
                // non-empty refText is required.
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    if (requestConfig.refTextV2 == null || requestConfig.refTextV2.length <= 0) {
                        throw new Exception("ref-text 必须，v2评测文本为String[]数组类型其中至少包含一条数据");
                    }
                } else if (requestConfig.runNativeEvaluator) {
                    throw new Exception(" 开启本地模式必须选V2接口!!!");

                } else if (TextUtil.isEmpty(requestConfig.getRefText())) {
                    throw new Exception("ref-text 必须，对1-3类型为朗读英文文本，"
                            + " 对4类型为所有可能的问题回答（数组），"
                            + " 对5类型为参考复述文本，"
                            + " 6 类型为音标；如果是句子，可添加升调标识：(t:1)，例如：Are you ok?(t:1) 注意符号加在标点外");
                }

                if (!requestConfig.runCloudEvaluator && !requestConfig.runNativeEvaluator) {
                    throw new Exception(" 没有配置引擎 ："
                            + "!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator is true");
                }

            } else {
                if (!requestConfig.runCloudEvaluator) {
                    throw new Exception(" 没有配置引擎 ：!requestConfig.runZybEvaluator is true");
                }
            }
            result = false;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Runs inline when already on the main looper; otherwise the runnable is posted and may
        // run after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            TaskUtils.getMainHandler().post(runnable);
        }
    }

    public static int addErrorOffset(RequestConfig requestConfig, int statusCode) {
        if (requestConfig != null && requestConfig.zybRequestConfig != null
                && (requestConfig.zybRequestConfig.isSelectV2()
                || isDualMode(requestConfig)
                || isNativeOnly(requestConfig))) {
            // When V2 is selected or the native engine is enabled (dual and native-only together
            // cover every case where it is), codes above 10 other than 31 move up by 10000, e.g.
            // 17 becomes 10017 while 5 and 31 stay; otherwise the code is returned unchanged.
            return statusCode > 10 && statusCode != 31 ? statusCode + 10000 : statusCode;
        } else {
            return statusCode;
        }
    }

    public static String getRequestUrl(RequestConfig config) {
        // An empty string is returned when config or its nested request settings are missing.
        String urlEvaluate = "";
        if (config != null
                && config.zybRequestConfig != null) {

            String evaluateUrl = config.zybRequestConfig.getEvaluateUrl();
            // An explicit evaluate URL wins as is; otherwise one of four HTTPS endpoints is picked
            // by isChinese and the V2 flag, with the tips query appended when isTipsUrl is set.
            if (!TextUtils.isEmpty(evaluateUrl)) {
                return evaluateUrl;
            }
            String paramDesc = config.zybRequestConfig.isTipsUrl() ? "?__tips__=1" : "";
            if (config.isChinese) {

                if (config.zybRequestConfig.isSelectV2()) {
                    urlEvaluate = "https://speech.example/gop/cn/v2/dynamic/recognize" + paramDesc;
                } else {
                    urlEvaluate = "https://speech.example/gop/cn/dynamic/recognize" + paramDesc;
                }
            } else {
                if (config.zybRequestConfig.isSelectV2()) {
                    urlEvaluate = "https://asr.example/gop/v2/dynamic/recognize" + paramDesc;
                } else {
                    urlEvaluate = "https://asr.example/gop2/dynamic/recognize" + paramDesc;
                }


            }
        }
        return urlEvaluate;
    }

    public static String getWebSocketUrl(RequestConfig config) {
        String urlEvaluate = "";
        if (config != null
                && config.zybRequestConfig != null) {
            // Same choice as getRequestUrl, but among WebSocket endpoints and without the tips
            // query.
            String evaluateUrl = config.zybRequestConfig.getEvaluateUrl();
            if (!TextUtils.isEmpty(evaluateUrl)) {
                return evaluateUrl;
            }
            if (config.isChinese) {
                if (config.zybRequestConfig.isSelectV2()) {
                    urlEvaluate = "wss://speech.example/gop/cn/v2/ws/speech";
                } else {
                    urlEvaluate = "wss://speech.example/gop/cn/ws/speech";
                }

            } else {
                if (config.zybRequestConfig.isSelectV2()) {
                    urlEvaluate = "wss://asr.example/gop/v2/ws/speech";
                } else {
                    urlEvaluate = "wss://asr.example/gop2/ws/speech";
                }

            }
        }
        return urlEvaluate;
    }

    public static String getNetworkType() {
        // Any connection that is not Wi-Fi is reported as Mobile.
        if (NetUtils.isNetworkConnected()) {
            return NetUtils.isWifiConnected() ? "Wifi" : "Mobile";
        } else {
            return "NoNetWork";
        }
    }

    public static String getAudioSearchUrl(RequestConfig config) {
        String urlEvaluate = "";
        if (config != null
                && config.zybRequestConfig != null) {
            // The getter's recognition URL wins as is; otherwise a non-empty recognitionUrl field
            // is used with the tips query added, and only when that field is empty is a built-in
            // endpoint chosen by transport and V2 flag.
            String recognitionUrl = config.zybRequestConfig.getRecognitionUrl();
            if (!TextUtils.isEmpty(recognitionUrl)) {
                return recognitionUrl;
            }
            String paramDesc = config.zybRequestConfig.isTipsUrl() ? "?__tips__=1" : "";
            if (TextUtil.isEmpty(config.zybRequestConfig.recognitionUrl)) {

                if (config.zybRequestConfig.isUseWebSocket()) {
                    if (config.zybRequestConfig.isSelectV2()) {
                        urlEvaluate = "wss://speech.example/asr/cn/audioSearch/v2/ws/speech" + paramDesc;
                    } else {
                        urlEvaluate = "wss://speech.example/asr/cn/audioSearch/ws/speech" + paramDesc;
                    }

                } else {
                    if (config.zybRequestConfig.isSelectV2()) {
                        urlEvaluate = "https://speech.example/asr/cn/audio2words/v2/dynamic/recognize" + paramDesc;
                    } else {
                        urlEvaluate = "https://speech.example/asr/cn/audio2words/dynamic/recognize" + paramDesc;
                    }
                }
            } else {
                urlEvaluate = config.zybRequestConfig.recognitionUrl + paramDesc;
            }
        }
        return urlEvaluate;
    }

    public static short bytesToShort(byte[] bytes) {
        // Uses the device's byte order, so the same two bytes can yield different values on
        // big-endian and little-endian devices.
        boolean isNativeBigEnding = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
        return bytesToShortOrdered(bytes, isNativeBigEnding);
    }

    public static short bytesToShortOrdered(byte[] bytes, boolean isBigEnding) {
        if (bytes == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (bytes.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        // Each step shifts the accumulated value left by one byte and ORs in the next byte masked
        // to 0..255; big-endian starts from the first byte, little-endian from the last. E.g.
        // 0xFF, 0xFE gives 0xFFFE = -2 big-endian and 0xFEFF = -257 little-endian; an empty array
        // gives 0 and a single byte gives its unsigned value.
        short r = 0;

        if (isBigEnding) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        }
        return r;
    }

    public static boolean isValidUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }

        // Only the scheme prefix is checked, not the rest of the URL.
        return url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("ws:") || url.startsWith("wss:");
    }

    public static long getTotalMemoryMb(Context context) {
        // Memory is read only while the cache is 0 or less, so later calls return the cached value
        // even with a null context; bytes are divided by 1048576 (1024 × 1024), so 4294967296
        // bytes give 4096 MB. A null context before the first read returns 0.
        if (context != null && totalMemCache <= 0L) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memInfo);
                totalMemCache = memInfo.totalMem / 1048576L;
            }
        }
        return totalMemCache;
    }

    /**
     * 判断给定的 RequestConfig 是否处于双引擎模式
     * （即同时配置了云端和原生引擎）
     *
     * @param config RequestConfig 对象
     * @return 如果 runCloudEvaluator 和 runNativeEvaluator 都为 true，则返回 true；否则返回 false
     */
    public static boolean isDualMode(RequestConfig config) {
        if (config == null) {
            return false;
        }
        return config.runCloudEvaluator && config.runNativeEvaluator;
    }

    /**
     * 判断是否是 原生引擎 模式
     *
     * @param config RequestConfig 对象
     * @return 如果仅 runNativeEvaluator 为 true 返回 true
     */
    public static boolean isNativeOnly(RequestConfig config) {
        if (config == null) {
            return false;
        }
        return config.runNativeEvaluator && !config.runCloudEvaluator;
    }

    /**
     * 判断是否是 云端模式
     *
     * @param config RequestConfig 对象
     * @return 如果仅 runCloudEvaluator 为 true 返回 true
     */
    public static boolean isCloudOnly(RequestConfig config) {
        if (config == null) {
            return false;
        }
        // The three mode tests exclude one another, and with neither engine flag set all three
        // return false.
        return config.runCloudEvaluator && !config.runNativeEvaluator;
    }

}
