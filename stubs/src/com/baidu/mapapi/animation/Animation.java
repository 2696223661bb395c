// Stand-in of the map SDK's marker animation (the map SDK is not served): nothing moves.
package com.baidu.mapapi.animation;

public class Animation {
    public enum RepeatMode { RESTART, REVERSE }

    public void setDuration(long duration) {}
    public void setRepeatMode(RepeatMode mode) {}
    public void setRepeatCount(int count) {}
}
