/*
 * Snapshot of receive-side quality figures for one incoming stream. Every field is a public int
 * starting at zero, so an untouched instance reads as all-zero stats, and toString lists them in
 * declaration order.
 */
package com.dradenor.zms.constants;

/**
 * ZMS 输入流QOS统计
 */
public class InputStreamQosStats {
    /**
     * No range checks are made, and all fields are ints, so loss rates and bitrates must already
     * be whole numbers when stored.
     */
    public int rtt = 0;                 //rtt
    public int vrecFps = 0;             //视频帧率 接受
    public int vdecFps = 0;             ///视频帧率 解码
    public int vrndFps = 0;             ///视频帧率 渲染
    public int videoBitrate = 0;        ///视频码率
    public int audioBitrate = 0;        ///音频码率
    public int videoPktLosts = 0;       ///视频丢包数
    public int audioPktLosts = 0;       ///音频丢包数
    public int videoFractionLost = 0;   ///视频丢包率
    public int audioFractionLost = 0;   ///音频丢包率
    public int videoJitter = 0;         ///视频抖动
    public int audioJitter = 0;         ///音频抖动
    public int audioLevel = 0;          ///音量分贝
    public int quality = 0;             ///质量

    /**
     * Each field appears once as name=value, in the same order as declared.
     */
    @Override
    public String toString() {
        return "InputStreamQosStats{" +
                "rtt=" + rtt +
                ", vrecFps=" + vrecFps +
                ", vdecFps=" + vdecFps +
                ", vrndFps=" + vrndFps +
                ", videoBitrate=" + videoBitrate +
                ", audioBitrate=" + audioBitrate +
                ", videoPktLosts=" + videoPktLosts +
                ", audioPktLosts=" + audioPktLosts +
                ", videoFractionLost=" + videoFractionLost +
                ", audioFractionLost=" + audioFractionLost +
                ", videoJitter=" + videoJitter +
                ", audioJitter=" + audioJitter +
                ", audioLevel=" + audioLevel +
                ", quality=" + quality +
                '}';
    }
}
