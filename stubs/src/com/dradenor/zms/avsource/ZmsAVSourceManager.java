/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): camera and microphone sources; with no native engine there are none and init reports failure. */
package com.dradenor.zms.avsource;

public class ZmsAVSourceManager {
    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    public int getCamTotal() { return 0; }
    public int getMicTotal() { return 0; }

    public void init(ResultCallback result, ResultCallback audioManager) {
        result.onResult(-1, "native streaming engine not available");
    }

    public void getCamName(int index, ResultCallback callback) {}
    public void getMicName(int index, ResultCallback callback) {}
    public ZmsVideoSource createCameraSource(String cameraId) { return new ZmsVideoSource(); }
    public ZmsAudioSource createMicSource(String micId) { return new ZmsAudioSource(); }
    public void switchCamera() {}
    public void release(ResultCallback callback) { callback.onResult(0, "released"); }
}
