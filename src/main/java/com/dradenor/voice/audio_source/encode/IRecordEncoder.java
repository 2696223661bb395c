/*
 * Declares the steps of an audio encoder: choose a deal type, start with a buffer size counted in
 * shorts, pass each captured chunk to processData, and finish with endEncode.
 */
package com.dradenor.voice.audio_source.encode;

import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import voice.recorder.impl.EncodeThread;

import java.io.FileOutputStream;

public interface IRecordEncoder {

    /**
     * 设置当前处理音频类型
     */
    void setDealType(int dealType);

    /**
     * 启动编码器
     */
    void startEncode(int audioBufferSizeInShort);

    /**
     * 处理采集到的音频片段
     */
    int processData(EncodeThread.AudioChunk audioChunk, byte[] pcmBuffer, OnRecordStatusListener recordStatusListener, FileOutputStream outputStream);

    /**
     * 结束编码
     */
    void endEncode(byte[] mp3Buffer,OnRecordStatusListener onRecordStatus, FileOutputStream outputFileStream);

}
