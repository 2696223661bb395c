/*
 * Controls a stream being pushed out: every member is a native method, so lifecycle, source swaps,
 * mute flags, definition, quality mode, side info and QoS all run in the native layer.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.constants.OutputStreamQosStats;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;

/**
 * 推流对象
 */
public final class ZmsEngineOutputStream extends ZmsObject {
    /**
     * Returns the name of this push stream as reported by native code.
     */
    public native String getStreamName();

    /**
     * 启动开始
     */
    public native boolean start();

    /**
     * 连接服务器
     */
    public native boolean connect();

    /**
     * 停止流
     */
    public native boolean stop();

    /**
     * 推流
     */
    public native boolean publish();

    /**
     * Swaps the video source that feeds this stream; the boolean is the result reported by native
     * code.
     */
    public native boolean changeVideoSource(ZmsVideoSource videoSource);

    /**
     * Swaps the audio source that feeds this stream; the boolean is the result reported by native
     * code.
     */
    public native boolean changeAudioSource(ZmsAudioSource audioSource);

    /**
     * 静音推送音频数据
     */
    public native void mutePushAudio(boolean bFlag);

    /**
     * 是否静音推送音频数据
     */
    public native boolean isPushMuteAudio();

    /**
     * 静音推送视频数据
     */
    public native void mutePushVideo(boolean bFlag);

    /**
     * 是否静音推送视频数据
     */
    public native boolean isPushMuteVideo();

    /**
     * 获取声音大小
     */
    public native int getAudioLevel();

    /**
     * 获取音频编码 AAC，G722
     */
    public native String getAudioEncoderType();

    /**
     * 切换音视频分辨率
     */
    public native void switchDefinition(ZmsEngineStreamDefinition newDefinition);

    /**
     * 启动/关闭高质量模式
     */
    public native void highQuality(boolean open);

    /** 发送 SEI（Supplemental enhancement information，附加增强信息）*/
    public native boolean sendMediaSideInfo(byte[] data,int len);
    /**
     * 串流模式
     * @param mode 切换方式
     */
    public native void setStreamMode(ZmsEngineStreamMode mode);
    /**
     * 获取推流质量
     */
    public native OutputStreamQosStats getOutputStreamQosStats();
}
