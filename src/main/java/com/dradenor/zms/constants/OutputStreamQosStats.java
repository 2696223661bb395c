/*
 * Send-side counterpart of the input QoS snapshot: capture and encode frame rates, RTT, bitrates,
 * NACK counts, REMB rate and a quality score, as zero-initialised public ints.
 */
package com.dradenor.zms.constants;

/**
 * ZMS 输出流QOS统计
 */
public class OutputStreamQosStats {
    public int vcapFps = 0;         //视频帧率 采集
    public int vencFps = 0;         //视频帧率 编码
    public int rtt = 0;             //RTT
    public int videoBitrate = 0;    //视频码率
    public int audioBitrate = 0;    //音频码率
    public int videoNackNum = 0;    //视频NACK
    public int audioNackNum = 0;    //音频NACK
    /**
     * No range checks; any stored int is reported as is.
     */
    public int remb = 0;            //REMB接受速率
    public int quality = 0;         //质量

    @Override
    public String toString() {
        return "OutputStreamQosStats{" +
                "vcapFps=" + vcapFps +
                ", vencFps=" + vencFps +
                ", rtt=" + rtt +
                ", videoBitrate=" + videoBitrate +
                ", audioBitrate=" + audioBitrate +
                ", videoNackNum=" + videoNackNum +
                ", audioNackNum=" + audioNackNum +
                ", remb=" + remb +
                ", quality=" + quality +
                '}';
    }
}
