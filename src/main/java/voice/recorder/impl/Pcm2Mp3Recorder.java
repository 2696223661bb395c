/*
 * Captures audio with AudioRecord on its own high-priority thread and queues every read block on
 * an EncodeThread, which encodes it into outputFile while this object relays status, volume and
 * encoder callbacks to its listener. start() runs prepareRecorder() to size the buffer, build the
 * AudioRecord and start the encode thread, then starts recording and launches the read loop. That
 * loop runs while running is true; when it ends it releases the recorder and asks the encode
 * thread to finish, or after cancel() to stop without draining. pause() and resume() stop and
 * restart the device and toggle resumed, which the loop checks before each read. Each step appends
 * a marker to the VOICE_STATUS entry of StatusCache.
 */
package voice.recorder.impl;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.audio_source.recorder.PCMFormat;
import com.dradenor.voice.v1.evaluate.Constant;

import app.support.ErrorReporter;
import app.cache.StatusCache;
import voice.evaluate.zyb.config.RequestConfig;
import voice.evaluate.zyb.record.RecordConfig;
import speech.evaluate.util.EvalLogUtil;
import speech.evaluate.util.EvaluateUtils;

import java.io.File;

public class Pcm2Mp3Recorder implements OnRecordStatusListener, IAudioRecorder{

    public EncodeThread encodeThread;

    public int sampleRate = 16000;

    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    public PCMFormat format = PCMFormat.PCM_16BIT;

    public File outputFile;

    /**
     * Frames per position-notification period, set by the constructor to a tenth of a second, e.g.
     * 4410 at 44100 Hz.
     */
    public int frameSize = 1600;

    /**
     * Reused for every read, which works because each enqueued chunk is a copy.
     */
    public short[] pcmBuffer;

    public AudioRecord audioRecord;

    public int bufferSize;

    public int currentVolume;

    public long lastVolumeTime;

    public OnRecordStatusListener listener;

    /**
     * running ends the read loop, resumed makes it skip reads while paused, and cancelled picks
     * stop over finish when it ends; all are volatile as the read thread and callers share them.
     */
    public volatile boolean running;

    public volatile boolean resumed;

    public RequestConfig config;
    
    public volatile boolean cancelled;

    /**
     * True only while enableSpeakerphone's changes are in effect, so restoreSpeakerphone acts once
     * per enable.
     */
    private volatile boolean speakerphoneEnabled;

    /**
     * Mode and speakerphone state from before enableSpeakerphone, put back by restoreSpeakerphone.
     */
    private int savedAudioMode;

    private boolean savedSpeakerphoneOn;


    public Pcm2Mp3Recorder(File audio, RequestConfig conf) {
        this.outputFile = audio;
        this.config = conf;
        StatusCache.getInstance().append("VOICE_STATUS","51");
        if (config != null) {
            RecordConfig recordConfig = config.recordConfig;
            sampleRate = (int) recordConfig.sampleRate;
            // Ties the notification period to the configured rate, e.g. 16000 Hz gives 1600
            // frames.
            frameSize = sampleRate / 10;
            if (recordConfig.sampleBytes == 1) {
                format = PCMFormat.PCM_8BIT;
            }
            if (recordConfig.channel == 2) {
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            }
            StatusCache.getInstance().append("VOICE_STATUS","51.1");
        }
    }

    @Override
    public void resume() {
    	StatusCache.getInstance().append("VOICE_STATUS","56");
        EvalLogUtil.logEvent("voice_record_resume", config, "Pcm2Mp3Recorder", System.currentTimeMillis());
        // Set before restarting the device so the loop reads again at once; a startRecording
        // failure is reported, yet the listener still gets onResume.
        resumed = true;
        if (audioRecord != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","56.1");
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
            	StatusCache.getInstance().append("VOICE_STATUS","56.2");
                ErrorReporter.report(e);
            }
        }
        onResume();
        StatusCache.getInstance().append("VOICE_STATUS","56.3");
    }

    @Override
    public void pause() {
    	StatusCache.getInstance().append("VOICE_STATUS","57");
        EvalLogUtil.logEvent("voice_record_pause", config, "Pcm2Mp3Recorder", System.currentTimeMillis());
        // Cleared first so the loop stops reading before the device stops; the loop keeps running
        // without reading until stop or cancel.
        resumed = false;
        if (audioRecord != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","57.1");
            try {
                audioRecord.stop();
            } catch (Exception e) {
            	StatusCache.getInstance().append("VOICE_STATUS","57.2");
                ErrorReporter.report(e);
            }
        }
        onPause();
        StatusCache.getInstance().append("VOICE_STATUS","57.3");
    }

    /**
     * Only clears running and stops the device; the read loop sees it on its next pass, releases
     * the recorder and asks the encode thread to drain and finish, which leads to onStop. A stop
     * failure reaches the listener as error 15.
     */
    @Override
    public void stop() {
    	StatusCache.getInstance().append("VOICE_STATUS","54");
        EvalLogUtil.logEvent("voice_record_stop", config, "Pcm2Mp3Recorder", System.currentTimeMillis());
        running = false;
        if (audioRecord != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","54.1");
            try {
                config.setRecordStopTime(System.currentTimeMillis());
                audioRecord.stop();
            } catch (Exception e) {
            	StatusCache.getInstance().append("VOICE_STATUS","54.2");
                ErrorReporter.report(e);
                if (listener != null) {
                    listener.onError(15, "Pcm2Mp3Recorder,结束录音失败,msg = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void cancel() {
    	StatusCache.getInstance().append("VOICE_STATUS","55");
    	EvalLogUtil.logEvent("voice_record_cancel", config, "Pcm2Mp3Recorder", System.currentTimeMillis());
    	// Set before running is cleared so the loop, once it exits, already sees the flag and ends
    	// the encode thread without draining.
    	cancelled = true;
        running = false;
        if (audioRecord != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","55.1");
            try {
				audioRecord.stop();
			} catch (Exception e) {
				StatusCache.getInstance().append("VOICE_STATUS","55.2");
				ErrorReporter.report(e);
			}
        }
    }

    @Override
    public int getVolume() {
        return currentVolume >= 2000 ? 2000 : currentVolume;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public boolean isRecording() {
        // A paused session reports false even though its read thread is still alive.
        return running && resumed;
    }

    /**
     * Called from the read thread for every block but forwards at most one volume per refresh
     * period, the first always passing since lastVolumeTime starts at 0.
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

    private void notifyStarted() {
        onStart(true);
    }

    public final void prepareRecorder() throws Exception {
    	StatusCache.getInstance().append("VOICE_STATUS","60");
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format.getAudioFormat());
        int bytesPerFrame = format.getBytesPerFrame();
        int frameCount = bufferSize / bytesPerFrame;
        // 缓冲区帧数向上取整到 frameSize 的整数倍
        if (frameCount % frameSize != 0) {
            // E.g. a 1280-byte minimum with 2 bytes per frame is 640 frames; 640 % 1600 is 640, so
            // it grows by 960 to 1600 frames, making bufferSize 3200 bytes.
            frameCount += (frameSize - frameCount % frameSize);
            bufferSize = frameCount * bytesPerFrame;
        }
        audioRecord = new AudioRecord(config.recordConfig.audioSource, sampleRate, channelConfig, format.getAudioFormat(), bufferSize);
        // If the voice-communication source fails to initialise, the recorder is released and
        // rebuilt with MIC, and the config keeps MIC for later sessions.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && config.recordConfig.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
        	StatusCache.getInstance().append("VOICE_STATUS","60.1");
            releaseRecorder();
            config.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
            audioRecord = new AudioRecord(config.recordConfig.audioSource, sampleRate, channelConfig, format.getAudioFormat(), bufferSize);
            StatusCache.getInstance().append("VOICE_STATUS","60.2");
        }
        pcmBuffer = new short[bufferSize];
        // Turned on before the encode thread starts; releaseRecorder undoes it on every exit path.
        if (config.recordConfig.enableAEC) {
        	StatusCache.getInstance().append("VOICE_STATUS","60.3");
            enableSpeakerphone();
            StatusCache.getInstance().append("VOICE_STATUS","60.4");
        }
        // Must start before the registration below, because getHandler() is null until start();
        // position callbacks then arrive on the encode looper, each encoding one queued chunk.
        encodeThread = new EncodeThread(outputFile, bufferSize, config);
        encodeThread.setListener(this);
        encodeThread.start();
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        // One notification per frameSize frames, so queued chunks are encoded about every tenth of
        // a second of audio.
        audioRecord.setPositionNotificationPeriod(frameSize);
        StatusCache.getInstance().append("VOICE_STATUS","60.5");
    }

    @Override
    public void start() throws Exception {
    	StatusCache.getInstance().append("VOICE_STATUS","51.3");
        if (running) {
        	StatusCache.getInstance().append("VOICE_STATUS","51.4");
            return;
        }
        EvalLogUtil.logEvent("voice_record_start", config, "Pcm2Mp3Recorder", System.currentTimeMillis());
        running = true;
        // Both flags are set before prepareRecorder so the loop begins in the resumed state.
        resumed = true;
        prepareRecorder();
        config.setRecordStartTime(System.currentTimeMillis());
        try {
        	StatusCache.getInstance().append("VOICE_STATUS","51.5");
            audioRecord.startRecording();
            // new Handler() uses the calling thread's Looper, so start() must run on a thread that
            // has one; onStart(true) arrives 400 ms later.
            new Handler().postDelayed(Pcm2Mp3Recorder.this::notifyStarted, 400);
        } catch (Exception e) {
        	// On failure the recorder is released, the encode thread quits without draining, and
        	// the listener gets onStart(false) before the IllegalStateException is thrown.
        	StatusCache.getInstance().append("VOICE_STATUS","51.6");
            running = false;
            releaseRecorder();
            encodeThread.requestStop();
            onStart(false);
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
            	StatusCache.getInstance().append("VOICE_STATUS","51.7");
                // -19 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO.
                android.os.Process.setThreadPriority(-19);
                while (running) {
                    if (resumed) {
                        // Reads up to bufferSize samples; only positive counts are queued, with
                        // apc as the chunk's valid length.
                        int apc = audioRecord.read(pcmBuffer, 0, bufferSize);
                        if (apc > 0) {
                            encodeThread.enqueue(pcmBuffer, apc);
                            currentVolume = EvaluateUtils.rms(pcmBuffer, apc);
                            notifyVolume(currentVolume);
                        } else {
                            // Zero or negative results are stored under AUDIO_READ_SIZE, each
                            // replacing the last.
                            synchronized (Pcm2Mp3Recorder.this) {
                                config.errorInfoMap.put(Constant.AUDIO_READ_SIZE, "" + apc);
                            }
                        }
                    }
                }
                // The recorder is released on this thread before the encode thread is told to stop
                // or finish.
                releaseRecorder();
                if(cancelled) {
                	StatusCache.getInstance().append("VOICE_STATUS","51.8");
                	encodeThread.requestStop();
                } else {
                	StatusCache.getInstance().append("VOICE_STATUS","51.9");
                	encodeThread.requestFinish();
                }
            }
        };
        thread.start();
    }

    /**
     * release() runs even when stop() throws, and audioRecord is nulled either way, so later calls
     * only restore the speakerphone if still needed; it is reached from the start failure, the
     * source fallback and the loop end.
     */
    public final void releaseRecorder() {
    	StatusCache.getInstance().append("VOICE_STATUS","52");
        if (audioRecord != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","52.1");
            try {
                try {
                    audioRecord.stop();
                } finally {
                    audioRecord.release();
                }
            } catch (Exception e) {
            	StatusCache.getInstance().append("VOICE_STATUS","52.2");
                ErrorReporter.report(e);
            }
            audioRecord = null;
        }
        restoreSpeakerphone();
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(boolean success) {
    	StatusCache.getInstance().append("VOICE_STATUS","58");
        if (listener != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","58.1");
            listener.onStart(success);
            StatusCache.getInstance().append("VOICE_STATUS","58.2");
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
    	// Reached from the encode thread's endEncoding, so the listener's onStop runs on that
    	// thread.
    	StatusCache.getInstance().append("VOICE_STATUS","59");
        if (listener != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","59.1");
            listener.onStop();
            StatusCache.getInstance().append("VOICE_STATUS","59.2");
        }
    }

    @Override
    public void onError(int code, String msg) {
    	StatusCache.getInstance().append("VOICE_STATUS","67");
        if (listener != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","67.1");
            listener.onError(code, msg);
            StatusCache.getInstance().append("VOICE_STATUS","67.2");
        }
    }

    @Override
    public void onPause() {
    	StatusCache.getInstance().append("VOICE_STATUS","66");
        if (listener != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","66.1");
            listener.onPause();
            StatusCache.getInstance().append("VOICE_STATUS","66.2");
        }
    }

    @Override
    public void onResume() {
    	StatusCache.getInstance().append("VOICE_STATUS","65");
        if (listener != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","65.1");
            listener.onResume();
            StatusCache.getInstance().append("VOICE_STATUS","65.2");
        }
    }

    @Override
    public void onRecording(int readLength, byte[] amrArray) {
        if (listener != null) {
            listener.onRecording(readLength, amrArray);
        }
    }

    public final void enableSpeakerphone() {
    	StatusCache.getInstance().append("VOICE_STATUS","62");
        AudioManager audioManager = (AudioManager) (config.context.getSystemService(Context.AUDIO_SERVICE));
        // The current mode and speakerphone state are saved before being switched to communication
        // mode with the speaker on.
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        speakerphoneEnabled = true;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        StatusCache.getInstance().append("VOICE_STATUS","62.1");
    }

    private void restoreSpeakerphone() {
        if (!speakerphoneEnabled) {
            return;
        }
        // Cleared first so repeated releaseRecorder calls restore only once; speakerphone is
        // restored before mode, the reverse of the order they were set.
        speakerphoneEnabled = false;
        AudioManager audioManager = (AudioManager) (config.context.getSystemService(Context.AUDIO_SERVICE));
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedAudioMode);
    }

    @Override
    public void setDealType(int dealType) {
    	// Has effect only after prepareRecorder has created the encode thread.
    	StatusCache.getInstance().append("VOICE_STATUS","61");
        if (encodeThread != null) {
        	StatusCache.getInstance().append("VOICE_STATUS","61.1");
            encodeThread.postDealType(dealType);
            StatusCache.getInstance().append("VOICE_STATUS","61.2");
        }
    }

	/**
	 * Audio comes from the device here, so externally fed samples are ignored.
	 */
	@Override
	public void soundFeedWithCustomAudio(short[] rawData, int size) {}
}
