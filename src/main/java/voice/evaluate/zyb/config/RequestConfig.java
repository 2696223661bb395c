/*
 * Mutable settings for one evaluation request, handed to the cloud engine and its upload task.
 * Fields are public and accessors are plain get and set, so a change by any holder is seen by
 * every other holder of the same instance. It groups transport and mode switches, the retry
 * counter and limit in reqContext, per-session timings, upload size and error details, and
 * reference texts and keywords for the multi-sound modes in single and V2 array form.
 */
package voice.evaluate.zyb.config;

import android.content.Context;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.Constant;

import voice.state.VoiceState;
import voice.evaluate.zyb.record.RecordConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 评测请求的配置参数
 */
public class RequestConfig {

    /**
     * May be null: EvaluateRequestConfig passes null to the constructor.
     */
    public Context context;

    // 语音识别状态管理
    public VoiceState reqContext = new VoiceState();
    // 录音配置
    public RecordConfig recordConfig = new RecordConfig();
    // 服务配置
    public voice.request.config.RequestConfig zybRequestConfig = new voice.request.config.RequestConfig();
    // 是否需要运行在线评测引擎
    public boolean runCloudEvaluator = true;
    // 是否需要运行本地离线评测引擎
    public boolean runNativeEvaluator = false;
    // 录音源
    public IAudioRecorder audioRecorder;
    // 是否开启Log上传
    public boolean logEnable = false;
    // 来源
    public String from;
    // 是否写Log
    public boolean writeLog = false;
    // 是否支持实时语音识别功能
    public boolean realTimeMode = false;
    // true为中文，false为英文
    public boolean isChinese = false;
    // 引擎UUID
    public String engineUUID;
    /**
     * Generated once at construction and final, so a config reused across sessions keeps the same
     * id, while engineUUID can be reset through its setter.
     */
    public final String sessionUUID = Constant.generateUuid();
    // 开始录音时间
    public long recordStartTime;
    // 停止录音时间
    public long recordStopTime;
    // 开始评测录音时间
    public long startEvalRecTime;
    // 收到回包时间
    public long receiveResultTime;
    // 第一次发送音频数据时间
    public long firstSendDataTime;
    // 发EOS（end of speak） 的时间
    public long sendEOSTime;
    // 音频类型，默认mp3
    public String audioFormat = "mp3";
    // 音频数据本地内存中的缓存
    public volatile boolean memoryCacheVoice = false;
    // 录音完成之后再上传录音数据
    public boolean recordCompleteUpload = false;
    // 是否评测录音，默认为true
    public volatile boolean evaluateRecord = true;
    // 评测操作类型
    public int operationType = 0;
    // 上传的数据大小
    public long sendDataSize = 0;
    // 记录一些额外的错误信息
    public Map<String, Object> errorInfoMap = new HashMap<>();
    public String requestInfo;
    // 评分类型
    public int scoreType;
    /*************************多音参数*************************/
    // 参考文本或参考列表
    public String refText;
    // 关键词或关键词列表
    public String keyPoint;
    /*************************多音参数*************************/

    /*************************英文多音V2参数*************************/
    public String refTextV2[];
    /**
     * Printed element by element by toString via Arrays.toString, like refTextV2.
     */
    public String keyPointV2[];
    public int resultGranularityV2;
    /**
     * May stay null; toString then prints null.
     */
    public Map<String, Object> additionalFlagsMapV2;
    /*************************英文多音V2参数*************************/


    public RequestConfig(Context context) {
        // Only the context is set; every other field keeps its declared default, such as mp3
        // audio, operation type 0 and cloud evaluation on.
        this.context = context;
    }

    /**
     * Defaults to mp3 unless the field is reassigned; no setter is defined here.
     */
    public String getAudioFormat() {
        return audioFormat;
    }

    public IAudioRecorder getAudioRecorder() {
        return audioRecorder;
    }

    public String getFrom() {
        return from;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    /**
     * OnlineEvaluator.handleResponse parses typed results for 0 and reads raw JSON for any other
     * value.
     */
    public int getOperationType() {
        return operationType;
    }


    public String getRefText() {
        return refText;
    }

    public int getScoreType() {
        return scoreType;
    }


    /**
     * evaluateRecord is volatile, so a change from another thread is visible here at once.
     */
    public boolean isEvaluateRecord() {
        return evaluateRecord;
    }

    /**
     * When true, OnlineEvaluator.retryConnect may retry even after stop has cleared running.
     */
    public boolean isRecordCompleteUpload() {
        return recordCompleteUpload;
    }

    public void setEngineUUID(String engineUUID) {
        this.engineUUID = engineUUID;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    /**
     * OnlineEvaluator.retryConnect never retries while this is false; the field is volatile for
     * cross-thread reads.
     */
    public void setMemoryCacheVoice(boolean memoryCacheVoice) {
        this.memoryCacheVoice = memoryCacheVoice;
    }


    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * The engine stamps this with System.currentTimeMillis when a final successful reply arrives.
     */
    public void setReceiveResultTime(long receiveResultTime) {
        this.receiveResultTime = receiveResultTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordStopTime(long recordStopTime) {
        this.recordStopTime = recordStopTime;

    }

    public void setRefText(String refText) {
        this.refText = refText;
    }


    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setSendEOSTime(long sendEOSTime) {
        this.sendEOSTime = sendEOSTime;
    }

    /**
     * Lists every field, including the Context and the retry state; several labels such as mFrom,
     * mIsWriteLog and mRresultGranularityV2 differ from the field names, so search logs by those
     * labels. Arrays print their elements and a null array prints null.
     */
    @Override
    public String toString() {
        return "RequestConfig{" +
                "reqContext=" + reqContext +
                ", recordConfig=" + recordConfig +
                ", zybRequestConfig=" + zybRequestConfig +
                ", runCloudEvaluator=" + runCloudEvaluator +
                ", runNativeEvaluator=" + runNativeEvaluator +
                ", context=" + context +
                ", mAudioRecorder=" + audioRecorder +
                ", logEnable=" + logEnable +
                ", mFrom='" + from + '\'' +
                ", mIsWriteLog=" + writeLog +
                ", realTimeMode=" + realTimeMode +
                ", isChinese=" + isChinese +
                ", engineUUID='" + engineUUID + '\'' +
                ", sessionUUID='" + sessionUUID + '\'' +
                ", recordStartTime=" + recordStartTime +
                ", recordStopTime=" + recordStopTime +
                ", startEvalRecTime=" + startEvalRecTime +
                ", receiveResultTime=" + receiveResultTime +
                ", firstSendDataTime=" + firstSendDataTime +
                ", sendEOSTime=" + sendEOSTime +
                ", mAudioFormat='" + audioFormat + '\'' +
                ", isMemoryCacheVoice=" + memoryCacheVoice +
                ", isRecordCompleteUpload=" + recordCompleteUpload +
                ", isEvaluateRecord=" + evaluateRecord +
                ", operationType=" + operationType +
                ", sendDataSize=" + sendDataSize +
                ", errorInfoMap=" + errorInfoMap +
                ", requestInfo='" + requestInfo + '\'' +
                ", mScoreType=" + scoreType +
                ", refText='" + refText + '\'' +
                ", mKeyPoint='" + keyPoint + '\'' +
                ", refTextV2=" + Arrays.toString(refTextV2) +
                ", mKeyPointV2=" + Arrays.toString(keyPointV2) +
                ", mRresultGranularityV2=" + resultGranularityV2 +
                ", mAdditionalFlagsMapV2=" + additionalFlagsMapV2 +
                '}';
    }

    /**
     * OnlineEvaluator.start sets this on each accepted start, before the upload task connects.
     */
    public void setStartEvalRecTime(long startEvalRecTime) {
        this.startEvalRecTime = startEvalRecTime;
    }



}
