package com.syronix.iot.union.appttsplayer.manager;

/**
 * Holder of the play-state callbacks that an AudioServiceProvider reports to.
 */
public final class AudioManager {

    private AudioManager() {
    }

    public interface PlayStateListener {
        void onStartPlay();

        void onCompletePlay();

        default void onStopPlay() {
        }

        default void onResume() {
        }
    }
}
