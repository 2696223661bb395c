/*
 * Collects PCM bytes captured by SimpleAudioUtil into an in-memory byte queue that a consumer
 * drains with getAudioData. startAudioDataListener creates a HandlerThread and a SimpleAudioUtil
 * that reports back to this object, then initializes and starts recording. stopAudioDataListener
 * and release reverse those steps. onAudioData runs on the audio capture thread while getAudioData
 * runs on the caller's thread, so both hold synchronizedLock around the shared queue.
 * ZybRecordEngine creates one presenter per init and hands it to nativeInitRecorderSDK.
 */
package com.dradenor.zms.oral;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;
import java.util.Queue;

public class AudioDeviceRecordPresenter implements AudioDataCallBack{
    private SimpleAudioUtil audioUtil;
    private Handler recordHandler = null;
    private HandlerThread recorderThread = null;

    private final Object synchronizedLock = new Object();
    /**
     * Unbounded FIFO of boxed bytes in capture order; it keeps growing until getAudioData empties
     * it.
     */
    private Queue<Byte> audioqueue = new LinkedList<>();

    public AudioDeviceRecordPresenter() {

    }

    /**
     * Reads the size once under the lock and polls exactly that many bytes, so poll never returns
     * null and the queue is left empty. Example: after one 10 ms chunk at 48000 Hz mono (960
     * bytes), the call returns 960 bytes. With nothing buffered it returns an empty array.
     */
    public byte[] getAudioData(){
        synchronized (synchronizedLock) {
            int size = audioqueue.size();
            byte audioBytes[] = new byte[size];
            for (int i = 0; i < size; i++) {
                audioBytes[i] = audioqueue.poll().byteValue();
            }
            return audioBytes;
        }
    }

    @Override
    public void onAudioData(byte[] data, int format, int channelConfig, int sampleRate) {
        synchronized (synchronizedLock) {
            for (byte d : data) {
                audioqueue.offer(d);
            }
        }
    }

    @Override
    public void onRecordError(String error) {

    }

    /**
     * Matches stopAudioDataListener: on API 18+ quitSafely lets already-queued messages finish,
     * while older levels use quit.
     */
    public void release(){
        if(recordHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                recordHandler.getLooper().quitSafely();
            } else {
                recordHandler.getLooper().quit();
            }
            recordHandler = null;
            recorderThread = null;
        }

        if(audioUtil != null){
            audioUtil.stopRecording();
            audioUtil = null;
        }
    }

    public void startAudioDataListener(int sampleRate, int channelCount){
        if(recordHandler == null) {
            recorderThread = new HandlerThread("translate_audio_data");
            recorderThread.start();
            recordHandler = new Handler(recorderThread.getLooper());
        }
        if(audioUtil == null) {
            audioUtil = new SimpleAudioUtil(this);
            int recordSamplesPerChannel = audioUtil.initRecording(sampleRate,channelCount);
            // initRecording returns -1 on any failure. audioUtil stays set here, so later calls
            // skip initialization until a stop or release clears it.
            if(recordSamplesPerChannel <= 0){
                return;
            }
            audioUtil.startRecording();
        }
    }

    public void stopAudioDataListener(){
        if(recordHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                recordHandler.getLooper().quitSafely();
            } else {
                recordHandler.getLooper().quit();
            }
            recordHandler = null;
            recorderThread = null;
        }

        if(audioUtil != null){
            audioUtil.stopRecording();
            audioUtil = null;
        }

    }

}
