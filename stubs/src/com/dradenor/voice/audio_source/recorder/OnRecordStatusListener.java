/* STAND-IN of the vendor speech SDK (not served): what an audio source reports. */
package com.dradenor.voice.audio_source.recorder;

public interface OnRecordStatusListener {
    void onStart(boolean success);
    void onPause();
    void onResume();
    void onStop();
    void onRecording(int type, byte[] data);
    void onVolume(int volume);
    void onError(int code, String msg);
}
