/*
 * Wraps an AudioTrack that plays 16-bit PCM in stream mode on the music stream, plus volume
 * control through AudioManager mapped to a 0–100 scale. The constructor builds the track with the
 * minimum buffer size for the given rate and channel layout. start and resume call play, and
 * pause, stop, flush and the write methods act on that same track. After release the track is
 * null, so every track method then does nothing.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

public class ZybAudioTrack {
    private final static String TAG = "ZybAudioTrack";
    private AudioTrack mAudioTrack = null;
    /**
     * Replaced in the constructor by the stream's maximum volume index and used to map to and from
     * 0–100.
     */
    private int MaxVol = 100;
    private int MinVol = 0;
    private int mMinBufferSize;
    /**
     * Static, so every instance uses stream mode.
     */
    private static int mMode = AudioTrack.MODE_STREAM;    // stream: random; static: one-time

    private AudioManager audioManager = null;
    private final static int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final static int mStreamType = AudioManager.STREAM_MUSIC;

    private boolean isStart = false;

    /**
     * Channel count 1 selects mono, 2 selects stereo, and any other value falls back to stereo.
     */
    private ZybAudioTrack(Context context,
                          int sampleRate, int channels)
    {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        
        switch (channels) {
            case 1://Mono
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2://Stereo
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
        }

        MaxVol = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig,
                mAudioFormat);
        
        this.mAudioTrack = new AudioTrack(mStreamType, sampleRate,
                channelConfig, mAudioFormat, 
                mMinBufferSize, mMode);
    }

    private void flush() {
            if (this.mAudioTrack != null)
                this.mAudioTrack.flush();
    }

    /**
     * Returns -1 below API 23 (M) or after release.
     */
    private int getBufferSizeInFrames() {
            if (this.mAudioTrack != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return this.mAudioTrack.getBufferSizeInFrames();
            else
                return -1;
    }

    /**
     * Integer percent of the maximum index; for example, index 7 of 15 gives 46.
     */
    private int getVol() throws IllegalStateException {
        if (this.audioManager != null)
            return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / this.MaxVol;
        else
            return 0;
    }
    
    /**
     * Skipped when the track failed to initialize.
     */
    private void pause() throws IllegalStateException {
            if (this.mAudioTrack != null) {
                if (this.mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    this.mAudioTrack.pause();
                }
            }
    }

    private void release() {
        try {
                if (this.mAudioTrack != null) {
                this.mAudioTrack.release();
                this.mAudioTrack = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike start, this only requires the track not to be UNINITIALIZED.
     */
    private void resume() throws IllegalStateException {
            if (this.mAudioTrack != null) {
                if (this.mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    this.mAudioTrack.play();
                }
            }
    }

    /**
     * Truncates the value: 50 of a maximum of 15 becomes index 7, which getVol then reports as 46.
     * FLAG_PLAY_SOUND plays a feedback tone.
     */
    private void setVol(int vol) throws IllegalStateException {
            if (this.audioManager != null)
            {
                //vol in [0,100]
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        vol * this.MaxVol / 100,
                        AudioManager.FLAG_PLAY_SOUND);
            }
    }

    private void start() throws IllegalStateException {
            if (this.mAudioTrack != null
                    && this.mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                this.mAudioTrack.play();
                //TODO：TRANSITION TO PLAYING
            }
    }

    /**
     * Exceptions from stop are caught here, while pause and resume let them propagate.
     */
    private void stop() throws IllegalStateException {
        try {
                if (this.mAudioTrack != null &&
                        this.mAudioTrack.getState()
                                == AudioTrack.STATE_INITIALIZED) {
                this.mAudioTrack.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset and size are in bytes. API 23 and newer request blocking explicitly; older devices
     * use the three-argument form.
     */
    private void writeByByte(byte[] audioData, int offsetInBytes, int sizeInBytes) {
            if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    this.mAudioTrack.write(audioData, offsetInBytes, sizeInBytes, AudioTrack.WRITE_BLOCKING);
                else
                    this.mAudioTrack.write(audioData, offsetInBytes, sizeInBytes);
            }
    }

    /**
     * Same as writeByByte, but offset and size count 16-bit samples.
     */
    private void writeByShort(short[] audioData, int offsetInShorts, int sizeInShorts) {
            if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    this.mAudioTrack.write(audioData, offsetInShorts, sizeInShorts, AudioTrack.WRITE_BLOCKING);
                else
                    this.mAudioTrack.write(audioData, offsetInShorts, sizeInShorts);
            }
    }
 


}
