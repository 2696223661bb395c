/*
 * Plain holder of settings for requests to the speech server: endpoints, identity strings,
 * timeouts, extra headers and parameters, and mode flags. Most accessors return a field as it is,
 * but a few give a second name to the same field. isUseAdapter() and useAdapterUploader() both
 * return selectV2, isUrlRequired() returns useWebSocket, and setRequestUrl() writes evaluateUrl.
 * Fields with no initializer start at the Java defaults of false, 0 or null.
 */
package voice.request.config;

import java.util.Map;

public class RequestConfig {
    /**
     * 接收服务器最大超时时间
     */
    public long serverTimeout = 60;

    public long connectTimeout = 20;


    public boolean enableWss;
    public boolean testServer;
    /**
     * Both maps stay null unless set, so readers must check for null before iterating.
     */
    public Map<String, String> extraHeaders;
    public Map<String, Object> extraParams;
    public String bosBucket;
    public String bosDir;
    public boolean useWebSocket;
    /**
     * These are 0 by default and the class puts no range on them, so a caller that wants a timeout
     * has to set a positive value.
     */
    public int httpConnectTimeout;
    public int httpReadTimeout;
    public long connectTime;






    /**
     * 用户ID
     */
    public String uid = "-1";
    /**
     * 设备唯一标识码
     */
    public String cuid = "";

    /**
     * 评测服务URL
     */
    public String evaluateUrl = "";


    /**
     * 识别服务URL
     */
    public String recognitionUrl = "";
    /**
     * 发送入参 建立连接方式
     * false 不需要
     */
    public boolean sendParamsOnQuery;

    /**
     * ak
     */
    public String akString = "";

    /**
     * 是否进行年龄检测
     */
    public boolean ageDetect = false;
    /**
     * 实时评分返回模式
     */
    public int realScore = 0;

    public boolean selectV2 = false;
    public boolean tipsUrl = false;
    //debug_v2
    public int debugV2 = 0;

    public int nativeResultWaitTime = 500;

    /**
     * 本地引擎使用超时时间
     */
    public int nativeTimeout = 300;

    public boolean streamMode;

    public boolean errorIgnored;

    /**
     * The V2 interface answers through the adapter evaluator, whose results come as onResultV2.
     */
    public boolean isUseAdapter() {
        return selectV2;
    }

    /**
     * This delegates to isUseAdapter(), so the uploader choice and the evaluator choice always
     * follow the same selectV2 flag.
     */
    public boolean useAdapterUploader() {
        return isUseAdapter();
    }

    /**
     * Any nonzero mode counts as real-time scoring, so 1 and 2 both give true; getRealScore()
     * returns the mode itself.
     */
    public boolean isRealScore() {
        return realScore != 0;
    }

    public boolean isErrorIgnored() {
        return errorIgnored;
    }

    public void setStreamMode(boolean streamMode) {
        this.streamMode = streamMode;
    }

    /**
     * A websocket stream needs its URL worked out before it connects.
     */
    public boolean isUrlRequired() {
        return useWebSocket;
    }

    /**
     * Another name for setEvaluateUrl(); recognitionUrl is left unchanged.
     */
    public void setRequestUrl(String url) {
        setEvaluateUrl(url);
    }

    public String getAkString() {
        return akString;
    }

    public String getBosBucket() {
        return bosBucket;
    }

    public String getCuid() {
        return cuid;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public int getRealScore() {
        return realScore;
    }

    public String getRecognitionUrl() {
        return recognitionUrl;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAgeDetect() {
        return ageDetect;
    }

    public boolean isSelectV2() {
        return selectV2;
    }

    public boolean isSendParamsOnQuery() {
        return sendParamsOnQuery;
    }

    public boolean isTipsUrl() {
        return tipsUrl;
    }

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    public void setSelectV2(boolean selectV2) {
        this.selectV2 = selectV2;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    /**
     * The output is labelled ZYBRequestConfig, leaves out streamMode and errorIgnored, and prints
     * the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "ZYBRequestConfig{" +
                "serverTimeout=" + serverTimeout +
                ", connectTimeout=" + connectTimeout +
                ", isEnableWSS=" + enableWss +
                ", testServer=" + testServer +
                ", mExtraHeaders=" + extraHeaders +
                ", mExtraParams=" + extraParams +
                ", mBosBucket='" + bosBucket + '\'' +
                ", mBosDir='" + bosDir + '\'' +
                ", useWebSocket=" + useWebSocket +
                ", httpConnectTimeout=" + httpConnectTimeout +
                ", httpReadTimeout=" + httpReadTimeout +
                ", connectTime=" + connectTime +
                ", mUid='" + uid + '\'' +
                ", mCuid='" + cuid + '\'' +
                ", mEvaluateUrl='" + evaluateUrl + '\'' +
                ", mRecognitionUrl='" + recognitionUrl + '\'' +
                ", mSendParamsOnQuery='" + sendParamsOnQuery + '\'' +
                ", mAkString='" + akString + '\'' +
                ", mAgeDetect=" + ageDetect +
                ", realScore=" + realScore +
                ", isSelectV2=" + selectV2 +
                ", isTipsUrl=" + tipsUrl +
                ", debugV2=" + debugV2 +
                ", nativeResultWaitTime=" + nativeResultWaitTime +
                ", nativeTimeout=" + nativeTimeout +
                '}';
    }
}
