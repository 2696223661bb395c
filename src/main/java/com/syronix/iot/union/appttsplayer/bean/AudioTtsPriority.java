/*
 * Three playback priority levels, declared in order from normal to high.
 */
package com.syronix.iot.union.appttsplayer.bean;

public enum AudioTtsPriority {
    /**
     * 普通优先级
     */
    NORMAL_PRIORITY,

    /**
     * 中等优先级
     */
    MIDDLE_PRIORITY,

    /**
     * 高优先级
     */
    HIGH_PRIORITY,

}
