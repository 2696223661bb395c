package com.syronix.iot.union.appttsplayer.service;

import android.content.Context;

import com.syronix.iot.union.appttsplayer.manager.AudioManager;

import app.audio.data.AudioConfig;
import app.audio.data.AudioPlayData;

/**
 * Facade for audio playback covering the three AudioTtsMode sources (raw resource id, URL, TTS
 * text) plus a general play(AudioPlayData). Callers can check isInit before playing, and state
 * changes go to the AudioManager.PlayStateListener set here.
 */
public interface AudioServiceProvider {

    /**
     * 初始化
     *
     * @return void
     */
    void init(Context context, AudioConfig audioConfig);

    /**
     * 是否初始化完毕
     *
     * @return boolean  true 初始化完毕  false 未初始化完毕
     */
    boolean isInit();

    /**
     * 播放资源
     *
     * @param audioResourceId 资源id
     * @return void
     */
    void playAudioResource(int audioResourceId);

    /**
     * 播放url
     *
     * @return void
     */
    void playUrl(String url);

    /**
     * 播放tts
     *
     * @param text 播放内容
     * @return void
     */
    void playTts(String text);

    /**
     * 播放
     *
     * @param audioPlayData 播放封装类
     * @return void
     */
    void play(AudioPlayData audioPlayData);

    /**
     * 停止
     *
     * @return void
     */
    void stop();

    /**
     * 暂停
     *
     * @return void
     */
    void pause();

    /**
     * 恢复
     *
     * @return void
     */
    void resume();

    /**
     * 音频播放状态回调
     *
     * @return void
     */
    void setPlayStateListener(AudioManager.PlayStateListener playStateListener);

    /**
     * 是否播放中
     *
     * @return boolean true播放中  false未播放
     */
    boolean isPlaying();

    /**
     * 获取音频配置信息
     *
     * @return AudioConfig
     */
    AudioConfig getConfig();

    /**
     * 音频释放
     */
    void release();
}
