/*
 * Streams an existing audio file in place of live capture. start checks the file, raises the
 * shared recording flag, notifies the status listener and launches a ReadFileTask thread. That
 * thread sizes its chunks from AudioRecord's minimum buffer for 16 kHz mono and reads chunk after
 * chunk, passing each one to onRecording until a short read or a cleared flag ends the loop. The
 * deal type picks a plain read or a read made under the request context lock, which also flags the
 * end of the stream and reports completion to readListener. Pause, resume, volume and custom audio
 * feeding do nothing or return fixed values.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;

import app.support.ErrorReporter;
import voice.evaluate.zyb.config.RequestConfig;
import speech.evaluate.util.EvalLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Mp3FileRecorder implements IAudioRecorder {

    /**
     * Shared by every instance; the reader thread takes both the AudioRecord format and the bytes
     * per frame from it.
     */
    public static final PCMFormat pcmFormat = PCMFormat.PCM_16BIT;
    public File file;
    public RequestConfig encoderConfig;
    /**
     * Written by start, stop, cancel and the reader thread, and checked by the reader loop on each
     * pass; volatile so a stop from another thread is seen there.
     */
    public volatile boolean recording;
    public OnRecordStatusListener statusListener;
    /**
     * Notified only on the deal type 1 path; nothing here assigns it, so callers set the public
     * field.
     */
    public OnRecorderReadListener readListener;

    public static PCMFormat getPcmFormat() {
        return pcmFormat;
    }

    /**
     * Used by the reader thread to fetch the current deal type on every loop pass.
     */
    public static int getDealType(Mp3FileRecorder recorder) {
        return recorder.mDealType;
    }

    public interface OnRecorderReadListener {
        /**
         * Passed to readStatus once a type 1 read reaches the end of the file.
         */
        int READ_STATUS_COMPLETE = 160;
        void readStatus(int status);
    }

    public Mp3FileRecorder(RequestConfig encoderConfig, File file) {
        this.file = file;
        this.encoderConfig = encoderConfig;
    }

    /**
     * Throws when the file is null or absent; a call while already recording does nothing, so one
     * start launches at most one reader thread.
     */
    public void start() throws Exception {
        if (file == null || !file.exists()) {
            throw new Exception("evaluate file not exist!");
        }

        if (!recording) {
            recording = true;
            EvalLogUtil.logEvent("voice_record_start", encoderConfig, "Mp3FileRecorder", System.currentTimeMillis());
            if (statusListener != null) {
                statusListener.onStart(true);
            }
            new Thread(new ReadFileTask()).start();
        }
    }

    /**
     * Only clears the flag; the reader finishes its current pass and then closes the stream, so
     * onStop can fire here and again from a short read in that last pass.
     */
    public void stop() {
        EvalLogUtil.logEvent("voice_record_stop", encoderConfig, "Mp3FileRecorder", System.currentTimeMillis());
        recording = false;
        if (statusListener != null) {
            statusListener.onStop();
        }
    }

    @Override
    public void cancel() {
        EvalLogUtil.logEvent("voice_record_cancel", encoderConfig, "Mp3FileRecorder", System.currentTimeMillis());
        recording = false;
        if (statusListener != null) {
            statusListener.onStop();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public boolean isRecording () {
        return recording;
    }

    /**
     * Fixed values, as no live level is measured when reading from a file.
     */
    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    public void setDealType (int type) {
        mDealType = type;
        if (encoderConfig.logEnable) {
            String message = "mDealType:" + mDealType;
        }
    }

    @Override
    public void setOnRecordStatusListener (OnRecordStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void soundFeedWithCustomAudio(short[] audioData, int readSize) {

    }

    /**
     * Volatile because setDealType runs on the caller's thread while ReadFileTask reads it.
     */
    public volatile int mDealType = 0;

    public class ReadFileTask implements Runnable {
        @Override
        public void run() {
            // Raises the reader to Android's urgent audio thread priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            FileInputStream inputStream;
            int bufferSize = 0;
            try {
                inputStream = new FileInputStream(file);
                // The minimum buffer depends on the device and is only the starting size for the
                // read threshold.
                int minBufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    pcmFormat.getAudioFormat());
                int bytesPerFrame = pcmFormat.getBytesPerFrame();
                bufferSize = minBufferSize;
                int frameCount = minBufferSize / bytesPerFrame;

                // 帧数向上对齐到160的整数倍，再换算为字节数
                if (frameCount % 160 != 0) {
                    // Example with 2 bytes per frame: 1400 bytes gives 700 frames, 700 % 160 = 60,
                    // so (700 + 100) * 2 = 1600 bytes; 1280 bytes gives 640 frames, already
                    // aligned, and stays 1280.
                    bufferSize = (frameCount + (160 - frameCount % 160)) * bytesPerFrame;
                }
            } catch (FileNotFoundException e) {
                ErrorReporter.report(e);
                return;
            }
            while (recording) {
                try {
                    // Allocated fresh each pass: with bufferSize 1600, byteSize is 3200 and the
                    // array holds 3200 * 1.25 + 7200 = 11200 bytes, so one read may take far more
                    // than bufferSize.
                    int byteSize = bufferSize * 2;
                    byte[] dealBuffer = new byte[(int) (byteSize * 1.25 + 7200.0)];
                    // Read again on each pass, so a setDealType call switches mode partway through
                    // the file.
                    switch (getDealType(Mp3FileRecorder.this)) {
                        case 0:
                            int readCodeAsr = inputStream.read(dealBuffer);
                            // read returns -1 at end of file, which also counts as short; a short
                            // chunk is not passed to onRecording, and onStop is sent instead.
                            if (readCodeAsr < bufferSize) {
                                recording = false;
                                if (statusListener != null) {
                                    statusListener.onStop();
                                }
                            } else {
                                if (statusListener != null) {
                                    // The whole array is passed, not only the bytes read, and no
                                    // read count goes with it.
                                    statusListener.onRecording(1, dealBuffer);
                                }
                            }
                            break;
                        case 1:
                            // 加锁读取，读到末尾时标记数据结束
                            int readCode;
                            // The read and the end flag change together under the lock, so code
                            // holding that lock never sees the final read without the flag.
                            synchronized (encoderConfig.reqContext.lock) {
                                readCode = inputStream.read(dealBuffer);
                                if (readCode < bufferSize) {
                                    encoderConfig.reqContext.endOfStream = true;
                                }
                            }
                            if (readCode < bufferSize) {
                                recording = false;
                                if (statusListener != null) {
                                    statusListener.onStop();
                                }
                                if (readListener != null) {
                                    readListener.readStatus(OnRecorderReadListener.READ_STATUS_COMPLETE);
                                }
                            } else {
                                if (statusListener != null) {
                                    statusListener.onRecording(1, dealBuffer);
                                }
                            }
                            break;
                    }

                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }
    }
}
