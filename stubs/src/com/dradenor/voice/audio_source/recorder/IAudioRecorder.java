/* STAND-IN of the vendor speech SDK (not served): an audio source of the engine. */
package com.dradenor.voice.audio_source.recorder;

public interface IAudioRecorder {
    void start() throws Exception;
    void stop();
    void cancel();
    void pause();
    void resume();
    boolean isRecording();
    int getVolume();
    int getMaxVolume();
    void setOnRecordStatusListener(OnRecordStatusListener listener);
    void setDealType(int dealType);
    void soundFeedWithCustomAudio(short[] data, int size);
}
