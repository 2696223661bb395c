/*
 * Captures 16-bit PCM with AudioRecord on a dedicated urgent-audio-priority thread and pushes
 * fixed 10 ms chunks to an AudioDataCallBack. Calls must run in order: initRecording sizes the
 * buffer and creates the AudioRecord, startRecording starts it and spawns AudioThread, and
 * stopRecording signals the thread, waits for it, then releases. The AudioRecord is shared between
 * the caller's thread and AudioThread. Exactly one of them releases it, a handoff decided under
 * this object's monitor through finished and releaseOnExit. Failures are logged through
 * nativePrintLog and reported via onRecordError.
 */
package com.dradenor.zms.oral;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SimpleAudioUtil {
    private static final String TAG = "SimpleAudioUtil:";
    private static final int BITS_PER_SAMPLE = 16;
    private static final int DEFAULT_AUDIO_SOURCE = 7;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    /**
     * Each read covers 1/100 s, which matches CALLBACK_BUFFER_SIZE_MS; at 48000 Hz that is 480
     * frames.
     */
    private static final int BUFFERS_PER_SECOND = 100;
    /**
     * The AudioRecord's internal buffer is twice the platform minimum (see initRecording).
     */
    private static final int BUFFER_SIZE_FACTOR = 2;
    private static final long AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS = 2000;
    private final int audioSource;
    private AudioRecord audioRecord = null;
    private ByteBuffer audioData;
    private AudioDataCallBack audioDataCallBack;

    /**
     * Touched only by AudioThread. It counts 0..100, logs at 100 and resets, so the volume is
     * logged once every 101 full chunks, about every 1.01 s.
     */
    private int count = 0;

    private AudioThread audioThread;

    public class AudioThread extends Thread {
        /**
         * Volatile so that stopThread, called from another thread, is seen by the read loop. The
         * loop only rechecks it after the current blocking read returns.
         */
        private volatile boolean keepAlive = true;
        // Guarded by SimpleAudioUtil.this: set by stopRecording when its join timed out.
        private boolean releaseOnExit = false;
        /**
         * Set under SimpleAudioUtil.this once stop() has run, so that stopRecording can tell a
         * late thread from a finished one.
         */
        private boolean finished = false;

        public AudioThread(String name) {
            super(name);
        }

        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            // Only logs a missing or uninitialized recorder; the loop still starts and relies on
            // read to report the error.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
                ZybRecordEngine.nativePrintLog(TAG + (audioRecord == null ? "audio record is null":"audio record state = " + audioRecord.getState()));
            }
            while (keepAlive) {
                long start = System.currentTimeMillis();
                int bytesRead = audioRecord.read(audioData, audioData.capacity());
                long cost = System.currentTimeMillis() - start;
                // Logs reads that block longer than 25 ms, 2.5 times the nominal 10 ms chunk.
                if(cost > 25){
                    ZybRecordEngine.nativePrintLog(TAG + "AudioReocrd.read cost:"+ cost + ", bytes:"+bytesRead);
                }
                // Only complete chunks are delivered. Short or failed reads are logged, and only
                // ERROR_INVALID_OPERATION ends the loop; other results retry.
                if (bytesRead == audioData.capacity()) {
                    // Copies from the backing array at its offset, so each callback gets its own
                    // array and the next read cannot overwrite it.
                    byte[] audioByte = Arrays.copyOfRange(audioData.array(), audioData.arrayOffset(), audioData.capacity() + audioData.arrayOffset());

                    // For one device model the chunk is amplified eightfold with clipping before
                    // delivery. The periodic volume log below still measures the unamplified
                    // audioByte.
                    if(AppUtils.device.contains("RedmiK30")) {
                        byte[] audioByte2 = new byte[bytesRead];
                        amplifyPCMData(audioByte, bytesRead, audioByte2, 8);

                        audioDataCallBack.onAudioData(audioByte2, audioRecord.getAudioFormat(), audioRecord.getChannelConfiguration(), audioRecord.getSampleRate());
                    }else{
                        audioDataCallBack.onAudioData(audioByte, audioRecord.getAudioFormat(), audioRecord.getChannelConfiguration(), audioRecord.getSampleRate());
                    }

                    if(count == 100){
                        ZybRecordEngine.nativePrintLog(TAG + "push audio data 100 frame, sound level:" + doublecalculateVolume(audioByte));
                        count = 0;
                    }else{
                        ++count;
                    }
                } else {
                    String errorMessage = "AudioRecord.read failed:" + bytesRead;
                    ZybRecordEngine.nativePrintLog(TAG + errorMessage);
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                        if (audioDataCallBack != null) {
                            audioDataCallBack.onRecordError(errorMessage);
                        }
                    }
                }
            }

            // stop() runs here on the audio thread after the loop exits. release happens later in
            // stopRecording, or here when stopRecording's join timed out.
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException e) {
                ZybRecordEngine.nativePrintLog(e + "stop record with illeagl state");
            }
            // Handoff with stopRecording. If its join already timed out and set releaseOnExit,
            // this thread releases the recorder. Otherwise finished tells stopRecording that
            // release is still its job.
            synchronized (SimpleAudioUtil.this) {
                finished = true;
                if (releaseOnExit) {
                    releaseAudioSource();
                }
            }
        }

        /**
         * Only clears the flag; stopRecording does the waiting.
         */
        public void stopThread() {
            ZybRecordEngine.nativePrintLog(TAG + "stopThread");
            keepAlive = false;
        }
    }

    public SimpleAudioUtil(AudioDataCallBack audioDataCallBack) {
        this.audioSource = DEFAULT_AUDIO_SOURCE;
        this.audioDataCallBack = audioDataCallBack;
    }

    /**
     * Reads little-endian 16-bit pairs and folds values of 0x8000 or above to 0xffff minus the
     * value to get a magnitude. It averages over the sample count and returns 10*log10(1+avg).
     * Example: silence gives 0, and an average magnitude of 999 gives 30.
     */
    private double doublecalculateVolume(byte[] buffer) {
        double ave = 0;
        int temp = 0;
        for(int j = 0; j<buffer.length; j+=2){
            temp = (buffer[j]&0xFF )+((buffer[j+1]&0xFF)<<8); //低位在前，高位在后
            if(temp >= 0x8000){//16位中最高为是符号位，1表示负数，转换成short
                temp = 0xffff-temp;
            }
            ave += Math.abs(temp);
        }

        ave = ave / (buffer.length / 2);
        return 10* Math.log10(1+ave);
    }

    /**
     * Little-endian: low byte at idx, high byte at idx+1.
     */
    private short getShort(byte[] bytes, int idx) {
        return (short) (((bytes[idx] & 0xff)) | ((bytes[idx + 1] & 0xff) << 8));
    }
    /**
     * Null-safe and clears the field, so repeated calls only log.
     */
    private void releaseAudioSource() {
        ZybRecordEngine.nativePrintLog(TAG + "releaseAudioResources");
        if(audioRecord != null){
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * @params @mRawAudioBytes PCM音频数据数组
     * @params @mLen 每次播放的采样点数据 mLen = bufferSize
     * @params @targetAudioBytes 增益后音频数据
     * @params @gainK 增益系数
     */
    public void amplifyPCMData(byte[] mRawAudioBytes, int mLen, byte[] targetAudioBytes, float gainK) {
        //逐16位（1 sample）增益
        int byteNum = 0;
        // Steps two bytes per sample, so mLen must be even and no larger than either array.
        // Example with gainK 8: 5000 becomes 40000 and is clipped to 32767, while -1000 becomes
        // -8000.
        while (byteNum < mLen) {
            short pcmSample = getShort(mRawAudioBytes, byteNum);
            float curSample = pcmSample * gainK;
            //short 值域 -32768 ～ 32767 : 16位有符号整数
            if (curSample < Short.MAX_VALUE && curSample > Short.MIN_VALUE) {
                // Casting through int truncates the fractional product toward zero.
                pcmSample = (short) (int) curSample;
            } else if (curSample >= Short.MAX_VALUE) {
                //越界处理
                pcmSample = Short.MAX_VALUE;
            } else if (curSample <= Short.MIN_VALUE) {
                pcmSample = Short.MIN_VALUE;
            }
            // Writes the sample back little-endian, matching getShort.
            targetAudioBytes[byteNum] = (byte) (pcmSample & 0xff);
            targetAudioBytes[byteNum+1] = (byte) ((pcmSample >> 8) & 0xff);

            byteNum += 2;
        }
    }

    /**
     * Any count other than 1, including 0 or 3, maps to stereo.
     */
    private int channelCountToConfiguration(int channels) {
        return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO
                : AudioFormat.CHANNEL_IN_STEREO);
    }

    /**
     * Returns frames per 10 ms buffer on success, or -1 after reporting the error. Example: 48000
     * Hz mono gives 2 bytes per frame, 480 frames and a 960-byte buffer; stereo doubles it to
     * 1920.
     */
    public int initRecording(int sampleRate, int channels) {
        // Refuses a second init until releaseAudioSource has cleared audioRecord.
        if (audioRecord != null) {
            ZybRecordEngine.nativePrintLog(TAG + "init record called twice without releaseAudioResources");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("init record called twice without stopRecording");
            }
            return -1;
        }
        final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
        final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        audioData = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
        // AudioThread copies via array() and arrayOffset(), so a buffer without a backing array is
        // rejected.
        if (!audioData.hasArray()) {
            ZybRecordEngine.nativePrintLog(TAG + "ByteBuffer does not have backing array.");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("ByteBuffer does not have backing array.");
            }
            return -1;
        }
        ZybRecordEngine.nativePrintLog(TAG + "audioData.capacity(): " + audioData.capacity());
        final int channelConfig = channelCountToConfiguration(channels);
        final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            String errorMessage = "AudioRecord.getMinBufferSize failed: " + minBufferSize;
            ZybRecordEngine.nativePrintLog(TAG + errorMessage);
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError(errorMessage);
            }
            return -1;
        }
        ZybRecordEngine.nativePrintLog(TAG + "AudioRecord.getMinBufferSize succeed: " + minBufferSize);
        // Use a larger buffer size than the minimum required when creating the AudioRecord instance to ensure smooth recording under load.
        final int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, audioData.capacity());
        try {
             // On IllegalArgumentException audioRecord stays null, so startRecording reports
             // "please init first".
             audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
        } catch (IllegalArgumentException e) {
            ZybRecordEngine.nativePrintLog(TAG + "Failed to create a new AudioRecord instance");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("Failed to create a new AudioRecord instance");
            }
            return -1;
        }
        return framesPerBuffer;
    }

    /**
     * Requires a prior successful initRecording and no running AudioThread. Each failure path
     * returns without starting a thread.
     */
    public void startRecording() {
        ZybRecordEngine.nativePrintLog(TAG + "startRecording");

        if (audioRecord == null) {
            ZybRecordEngine.nativePrintLog(TAG + "please init first");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("please init first");
            }
            return;
        }

        if (audioThread != null) {
            ZybRecordEngine.nativePrintLog(TAG + "audio record has start please stop first");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("audio record has start please stop first");
            }
            return;
        }

        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            String errorMessage = "AudioRecord.startRecording failed" + ":" + e.getMessage();
            ZybRecordEngine.nativePrintLog(TAG + errorMessage);
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError(errorMessage);
            }
            return;
        }
        // startRecording can return without throwing yet leave the recorder not recording, so the
        // state is checked before any thread is spawned.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            String errorMessage = "AudioRecord.startRecording failed - incorrect state :"
                    + audioRecord.getRecordingState();
            ZybRecordEngine.nativePrintLog(TAG + errorMessage);
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError(errorMessage);
            }
            return;
        }
        audioThread = new AudioThread("AudioRecordJavaThread");
        audioThread.start();
    }

    /**
     * With no thread running it still releases the recorder, so stop after a failed start frees
     * resources.
     */
    public void stopRecording() {
        ZybRecordEngine.nativePrintLog(TAG + "stopRecording");
        if (audioThread == null) {
            ZybRecordEngine.nativePrintLog(TAG + "AudioRecord audiothread is null ");
            if (audioDataCallBack != null) {
                audioDataCallBack.onRecordError("AudioRecord audiothread is null ");
            }
            releaseAudioSource();
            return;
        }
        audioThread.stopThread();
        // Waits at most 2000 ms. On timeout the audio thread, still reading, releases the
        // AudioRecord itself when its loop ends.
        if (!ThreadUtils.joinUninterruptibly(audioThread, AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS)) {
            ZybRecordEngine.nativePrintLog(TAG + "audio thread join timeout");
            synchronized (this) {
                if (!audioThread.finished) {
                    audioThread.releaseOnExit = true;
                    return;
                }
            }
        }
        audioThread = null;
        releaseAudioSource();
    }
}
