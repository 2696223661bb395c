/*
 * Holds microphone recording settings as public fields, with defaults of 16000 samples per second,
 * 2 bytes per sample and one channel. For the default PCM audio type this makes 16000 × 2 × 1 =
 * 32000 bytes of audio per second.
 */
package voice.evaluate.zyb.record;

import android.media.MediaRecorder;

import com.dradenor.voice.v1.evaluate.Constant;

import java.io.File;

public class RecordConfig {

    /**
     * 默认
     */
    public long sampleRate = 16000;
    public int sampleBytes = 2;
    public int channel = 1;
    public boolean enableVolume = true;
    public boolean enableAEC = false;
    public File file;
    public boolean appendRecordFile = false;//文件是否追加
    /**
     * Marked volatile so that a change made on one thread is seen by another thread reading
     * isRecording().
     */
    public volatile boolean recording = false;
    public int volumeRefreshTime = 1000;
    /**
     * VOICE_COMMUNICATION is the Android audio source tuned for voice calls.
     */
    public int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public Constant.SourceTypeEnum sourceType = Constant.SourceTypeEnum.RECORDER;
    public Constant.AudioTypeEnum audioType = Constant.AudioTypeEnum.PCM;

    public File getFile() {
        return file;
    }

    public int getVolumeRefreshTime() {
        return volumeRefreshTime;
    }

    public boolean reconnectDisabled = false;

    public boolean isReconnectDisabled() {
        return reconnectDisabled;
    }

    /**
     * Despite its general name, setEnable changes only enableVolume; enableAEC has its own setter.
     */
    public void setEnable(boolean enable) {
        this.enableVolume = enable;
    }

    public boolean isAppendRecordFile() {
        return appendRecordFile;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setAppendRecordFile(boolean appendRecordFile) {
        this.appendRecordFile = appendRecordFile;
    }

    public void setEnableAEC(boolean enableAEC) {
        this.enableAEC = enableAEC;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Output labels differ from the field names, for example mRecordFile for file, and recording
     * and reconnectDisabled are left out.
     */
    @Override
    public String toString() {
        return "RecordConfig{" +
                "sampleRate=" + sampleRate +
                ", sampleBytes=" + sampleBytes +
                ", channel=" + channel +
                ", enableVolume=" + enableVolume +
                ", isenableAEC=" + enableAEC +
                ", mRecordFile=" + file +
                ", isAppendRecordFile=" + appendRecordFile +
                ", mVolumeRefreshTime=" + volumeRefreshTime +
                ", audioSource=" + audioSource +
                ", sourceTpe=" + sourceType +
                ", audioType=" + audioType +
                '}';
    }
}
