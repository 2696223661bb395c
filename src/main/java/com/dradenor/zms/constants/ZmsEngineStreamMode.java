/*
 * Gives each output stream mode an int code through getModeNo; here codes 0 to 4 equal declaration
 * order.
 */
package com.dradenor.zms.constants;

/**
 * 输出流模式
 */
public enum ZmsEngineStreamMode {
    STREAM_MODE_DEFAULT(0),
    STREAM_MODE_REAL(1),
    STREAM_MODE_DELAY(2),
    STREAM_MODE_END(3),
    STREAM_MODE_PREPARE(4);
    /**
     * 流模式枚举值
     */
    private final int modeNo;

    ZmsEngineStreamMode(int modeNo) {
        this.modeNo = modeNo;
    }

    public int getModeNo() {
        return modeNo;
    }
}
