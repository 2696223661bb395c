package com.syronix.iot.union.appttsplayer.inter;

import android.content.Context;

import app.audio.data.AudioPlayData;

/**
 * Contract for one playback engine. init takes the Context and the InterPlayListener for
 * completion and error callbacks, and pause pairs with resumeSpeaking.
 */
public interface InterAudio {

    /**
     * 初始化
     *
     * @return void
     */
    void init(InterPlayListener listener, Context context);

    /**
     * 播放
     *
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
    void resumeSpeaking();

    /**
     * 是否正在播放
     *
     * @return boolean 是否播放中
     */
    boolean isPlaying();

    /**
     * 释放
     *
     * @return void
     */
    void release();

}
