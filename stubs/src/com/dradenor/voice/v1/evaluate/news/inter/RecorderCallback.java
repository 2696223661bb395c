/* STAND-IN of the vendor speech SDK (not served): what an engine's recorder reports to the app. */
package com.dradenor.voice.v1.evaluate.news.inter;

public interface RecorderCallback {
    void onRecordStart(boolean recordSuccess);
    void onRecordVolume(int volume);
    void onRecordData(int dataSize, byte[] data);
    void onRecordError(int errCode, String errMsg);
    void onRecordStop();
}
