package com.syronix.iot.union.appttsplayer.inter;

/**
 * End-of-playback callbacks: onCompleted on a normal finish, onError with a message string
 * otherwise.
 */
public interface InterPlayListener {

    /**
     * 播放完成回调
     *
     * @return void
     */
    void onCompleted();

    /**
     * 播放错误回调
     *
     * @return void
     */
    void onError(String errorString);

}
