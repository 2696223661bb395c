package com.syronix.iot.audiofocus;

/** Asks for and gives up the audio focus. */
public interface IAudioFocus {
    void requestAudioFocus();

    void abandonAudioFocus();
}
