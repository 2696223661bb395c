package com.syronix.iot.audiofocus;

/** Told when the audio focus is lost for good, lost for a while, lost with ducking, or gained back. */
public interface OnAudioFocusChangeListener {
    void onLoss();

    void onLossTransient();

    void onLossTransientCanDuck();

    void onGain(boolean lossTransient, boolean lossTransientCanDuck);
}
