/*
 * Picks the audio source for a request. A recorder supplied on the request is used as is.
 * Otherwise a recorder is built around the request's record file, and if none is set a default
 * file is created in the registered record directory. The recorder class is then chosen by source
 * type, and each step appends a 9.x code to the shared StatusCache.
 */
package evaluate.engine;

import app.cache.StatusCache;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import voice.evaluate.zyb.config.AsrCloudConfig;
import voice.evaluate.zyb.config.RequestConfig;
import voice.recorder.impl.CustomAudioRecorder;
import voice.recorder.impl.Pcm2Mp3Recorder;

import java.io.File;

/**
 * 说明：recorder 创建
 */
public class RecorderFactory {

    /**
     * The instance initializer registers this directory with DirectoryManager as soon as the
     * constant is created when the class loads.
     */
    public static final DirectoryManager.DIR recordDir = new DirectoryManager.DIR("gl_record", 0) {
        {
            DirectoryManager.appendDir(this);
        }
    };

    public IAudioRecorder createRecorder(RequestConfig requestConfig) {
        StatusCache.getInstance().append("VOICE_STATUS", "9");
        // custom audio recorder
        IAudioRecorder recorder = requestConfig.getAudioRecorder();
        if (recorder != null) {
            return recorder;
        }
        // if no file, create a new one
        File file = requestConfig.recordConfig.getFile();
        if (file == null) {
            // Every request without its own file uses the same name, TMP_RECORD, in the record
            // directory.
            file = new File(DirectoryManager.getDirectory(recordDir), "TMP_RECORD");
            // 失败重连需要获取完整音频文件，不能清除录音文件
            if (!requestConfig.isRecordCompleteUpload() && !requestConfig.recordConfig.isAppendRecordFile()) {
                FileUtils.delFile(file);
            }
            // Storing the file on the config means later calls with this config, such as the
            // FILE_DATA recreation on resume or reconnect, skip this block and never delete it.
            requestConfig.recordConfig.setFile(file);
            StatusCache.getInstance().append("VOICE_STATUS", "9.1");
        }
        Constant.SourceTypeEnum sourceTypeEnum = requestConfig.recordConfig.sourceType;
        // custom recorder
        if (sourceTypeEnum == Constant.SourceTypeEnum.STREAM_DATA) {
            recorder = new CustomAudioRecorder(file, requestConfig);
            StatusCache.getInstance().append("VOICE_STATUS", "9.2");
        } else if (sourceTypeEnum == Constant.SourceTypeEnum.RECORDER) { // recorder record
            recorder = new Pcm2Mp3Recorder(file, requestConfig);
            StatusCache.getInstance().append("VOICE_STATUS", "9.3");
        } else if (sourceTypeEnum == Constant.SourceTypeEnum.FILE_DATA) {
            recorder = new Mp3FileRecorder(requestConfig, file);
            StatusCache.getInstance().append("VOICE_STATUS", "9.4");
        }
        // Any other source type leaves recorder null, which is returned unchanged.
        return recorder;
    }

    /**
     * The cloud and ASR configs are not used; this builds exactly what createRecorder builds.
     */
    public IAudioRecorder createRecorderWithConfig(CloudConfig config, AsrCloudConfig asrCloudConfig, RequestConfig requestConfig) {
        return createRecorder(requestConfig);
    }
}
