/*
 * Plain holder describing one media file or stream: timing, video size, frame rate, rotation,
 * bitrates, audio layout, container format and an image path. Fields keep Java defaults, 0 or
 * null, until set.
 */
package com.dradenor.zms.constants;

public class MediaInfo {
    public long duration;
    public long startTime;
    public int width;
    public int height;
    public int fps;
    public long videoBitRate;
    public long audioBitRate;
    public int channels;
    public int audioSampleRate;
    /**
     * The String fields default to null and are printed quoted, so an unset one shows as 'null'.
     */
    public String fileExtension;
    public String formatName;
    public String imagePath;
    public int videoRotation;

    @Override
    public String toString() {
        return "MediaInfo{" +
                "duration=" + duration +
                ", startTime=" + startTime +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", videoBitRate=" + videoBitRate +
                ", audioBitRate=" + audioBitRate +
                ", channels=" + channels +
                ", audioSampleRate=" + audioSampleRate +
                ", fileExtension='" + fileExtension + '\'' +
                ", formatName='" + formatName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", videoRotation=" + videoRotation +
                '}';
    }
}
