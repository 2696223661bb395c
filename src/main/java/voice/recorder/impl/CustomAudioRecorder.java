/*
 * Turns audio handed in by the caller, rather than captured from a device, into an encoded
 * recording. start() builds an EncodeThread and registers this object as its listener.
 * soundFeedWithCustomAudio() queues each block and asks that thread to drain it, while stop() and
 * cancel() ask it to finish or to quit. The volatile recording flag gates start, stop, cancel and
 * feeding, so blocks fed outside a session are dropped and repeated start or stop calls do
 * nothing. Encoder callbacks pass through this object to the listener set with
 * setOnRecordStatusListener.
 */
package voice.recorder.impl;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.audio_source.recorder.PCMFormat;

import voice.evaluate.zyb.config.RequestConfig;
import voice.evaluate.zyb.record.RecordConfig;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;

import java.io.File;

/**
 * 录音数据由外部通过 soundFeedWithCustomAudio 传入，交给 {@link EncodeThread} 编码
 */
public class CustomAudioRecorder implements IAudioRecorder, OnRecordStatusListener {

    public int sampleRate = 16000;

    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    public PCMFormat format = PCMFormat.PCM_16BIT;

    public File outputFile;

    public EncodeThread encodeThread;

    /**
     * Minimum AudioRecord buffer in bytes for this rate, channel layout and format, computed in
     * start() and passed to EncodeThread to size its encode buffer.
     */
    public int bufferSize;

    public RequestConfig config;

    public int volume;

    /**
     * Starts at 0, so the first fed block always produces a volume callback.
     */
    public long lastVolumeTime;

    public OnRecordStatusListener listener;

    public volatile boolean recording;


    /**
     * A sampleBytes of 1 selects 8-bit PCM and a channel count of 2 selects stereo, while any
     * other value keeps 16-bit mono; with a non-null config the rate always comes from
     * recordConfig.
     */
    public CustomAudioRecorder(File file, RequestConfig config) {
        this.config = config;
        this.outputFile = file;
        if (config != null) {
            RecordConfig recordConfig = config.recordConfig;
            this.sampleRate = (int) recordConfig.sampleRate;
            if (recordConfig.sampleBytes == 1) {
                this.format = PCMFormat.PCM_8BIT;
            }
            if (recordConfig.channel == 2) {
                this.channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * Clears recording first so later blocks are dropped, then asks the encode thread to encode
     * every queued chunk, end encoding and quit; onStop arrives later from that thread.
     */
    @Override
    public void stop() {
        if (!recording) {
            return;
        }
        EvalLogUtil.logEvent("voice_record_stop", config, "CustomAudioRecorder", System.currentTimeMillis());
        recording = false;
        if (encodeThread != null) {
            encodeThread.requestFinish();
        }
    }

    /**
     * Unlike stop(), the quit request skips the chunks still queued, so they are never encoded.
     */
    @Override
    public void cancel() {
        if (!recording) {
            return;
        }
        EvalLogUtil.logEvent("voice_record_cancel", config, "CustomAudioRecorder", System.currentTimeMillis());
        recording = false;
        if (encodeThread != null) {
            encodeThread.requestStop();
        }
    }

    @Override
    public int getVolume() {
        // Caps the raw RMS at the 2000 reported by getMaxVolume, e.g. 2500 reads as 2000.
        return volume >= 2000 ? 2000 : volume;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void soundFeedWithCustomAudio(final short[] sound, final int size) {
        if (!recording) {
            return;
        }
        // Each block is copied into the queue and followed by a drain request, so the encode
        // thread handles blocks in arrival order.
        if (encodeThread != null) {
            encodeThread.enqueue(sound, size);
            encodeThread.requestDrain();
        }
        volume = EvaluateUtils.rms(sound, size);
        notifyVolume(volume);
    }

    /**
     * Forwards at most one volume per getVolumeRefreshTime() milliseconds; e.g. with a 100 ms
     * refresh and blocks every 40 ms, the first block fires, then only the one 120 ms later.
     */
    public final void notifyVolume(int volume) {
        if (config == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastVolumeTime > config.recordConfig.getVolumeRefreshTime()) {
            onVolume(EvaluateUtils.percent(volume, 2000));
            lastVolumeTime = currentTimeMillis;
        }
    }

    @Override
    public void start() throws Exception {
        if (recording) {
            return;
        }
        EvalLogUtil.logEvent("voice_record_start", config, "CustomAudioRecorder", System.currentTimeMillis());
        recording = true;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format.getAudioFormat());
        encodeThread = new EncodeThread(outputFile, bufferSize, config);
        encodeThread.setListener(this);
        // Started before onStart(true) because the thread's handler exists only after start(), and
        // drain requests made while it is null are dropped.
        encodeThread.start();
        onStart(true);
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(boolean success) {
        if (listener != null) {
            listener.onStart(success);
        }
    }

    @Override
    public void onVolume(final int volume) {
        EvaluateUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Encoders receive this object as their listener, so their output reaches the external
     * listener through here.
     */
    @Override
    public void onRecording(int readLength, byte[] amrArray) {
        if (listener != null) {
            listener.onRecording(readLength, amrArray);
        }
    }

    @Override
    public void setDealType(int dealType) {
        if (encodeThread != null) {
            encodeThread.postDealType(dealType);
        }
    }
}
