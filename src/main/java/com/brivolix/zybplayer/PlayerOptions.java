/*
 * Bag of playback options: hardware-decoder use, live mode with a room id, a clock flag, a tag and
 * a start position. setMediaCodecUsable also derives which MediaCodec path to use from the running
 * Android API level. Nothing is validated, and every getter returns the stored value unchanged.
 */
package com.brivolix.zybplayer;

import android.os.Build;

public class PlayerOptions {
    private boolean useMediaCodec = false;
    private boolean isLive = false;
    private String liveRoomId;
    /**
     * Defaults to true; it is the only flag here that starts enabled.
     */
    private boolean clock = true;
    // 1: NDK AMediaCodec, 2: Java MediaCodec
    private int typeMediaCodec = 3;
    private String tag;
    /**
     * Defaults to 0; no unit or range is enforced here.
     */
    private int startPos = 0;

    public boolean getClock() {
        return clock;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public boolean getMediaCodecUsable() {
        return useMediaCodec;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setClock(boolean clock) {
        this.clock = clock;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * Passing true picks type 1 on API 21 (LOLLIPOP) and newer, and type 2 on older devices.
     * Passing false leaves typeMediaCodec at its previous value, initially 3.
     */
    public void setMediaCodecUsable(boolean value) {
        this.useMediaCodec = value;
        if (useMediaCodec) {
            // Check android sdk version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                typeMediaCodec = 1;
            } else {
                typeMediaCodec = 2;
            }
        }

    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
