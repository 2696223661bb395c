/*
 * Holds video encoder choices for the RTC library as a region code and two list indices. It turns
 * them into the library's region number, VideoDimensions and FRAME_RATE values. An index outside
 * the handled range falls back to a fixed default instead of failing.
 */
package app.util5;

import io.agora.rtc2.video.VideoEncoderConfiguration;

public final class RtcEncoderConfig {
    public String region = "GLOBAL";

    /** 视频分辨率在列表中的位置 */
    public int resolutionIndex = 14;  //default: 480x480
    /** 视频帧率在列表中的位置 */
    public int frameRateIndex = 3;  // default: 15fps
    /**
     * The default orientation is fixed landscape, and the getter returns it unchanged.
     */
    public VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;

    /**
     * Each named region maps to a distinct power of two. Any other string gives -1, including the
     * default GLOBAL and null, since the literal is the receiver of equals.
     */
    public int getRegionId() {
        if ("CN".equals(region)) {
            return 1;
        } else if ("NA".equals(region)) {
            return 2;
        } else if ("EU".equals(region)) {
            return 4;
        } else if ("AS".equals(region)) {
            return 8;
        } else if ("JP".equals(region)) {
            return 16;
        } else if ("IN".equals(region)) {
            return 32;
        } else {
            return -1;
        }
    }

    public VideoEncoderConfiguration.VideoDimensions getVideoDimensions() {
        // Indices 0 to 13 run in ascending width, and 14 is the square 480x480 default. Any other
        // index, negative ones included, gives 320x240, the same as index 4.
        if (resolutionIndex == 0) {
            return VideoEncoderConfiguration.VD_160x120;
        } else if (resolutionIndex == 1) {
            return VideoEncoderConfiguration.VD_180x180;
        } else if (resolutionIndex == 2) {
            return VideoEncoderConfiguration.VD_240x180;
        } else if (resolutionIndex == 3) {
            return VideoEncoderConfiguration.VD_320x180;
        } else if (resolutionIndex == 4) {
            return VideoEncoderConfiguration.VD_320x240;
        } else if (resolutionIndex == 5) {
            return VideoEncoderConfiguration.VD_424x240;
        } else if (resolutionIndex == 6) {
            return VideoEncoderConfiguration.VD_480x360;
        } else if (resolutionIndex == 7) {
            return VideoEncoderConfiguration.VD_640x360;
        } else if (resolutionIndex == 8) {
            return VideoEncoderConfiguration.VD_640x480;
        } else if (resolutionIndex == 9) {
            return VideoEncoderConfiguration.VD_840x480;
        } else if (resolutionIndex == 10) {
            return VideoEncoderConfiguration.VD_960x720;
        } else if (resolutionIndex == 11) {
            return VideoEncoderConfiguration.VD_1280x720;
        } else if (resolutionIndex == 12) {
            return VideoEncoderConfiguration.VD_1920x1080;
        } else if (resolutionIndex == 13) {
            return VideoEncoderConfiguration.VD_2540x1440;
        } else if (resolutionIndex == 14) {
            return VideoEncoderConfiguration.VD_480x480;
        } else {
            return VideoEncoderConfiguration.VD_320x240;
        }

    }

    public VideoEncoderConfiguration.FRAME_RATE getFrameRate() {
        // Index 0 is 60 fps, and indices 1 to 4 rise from 7 to 24 fps; every other index yields 30
        // fps.
        if (frameRateIndex == 0) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_60;
        } else if (frameRateIndex == 1) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
        } else if (frameRateIndex == 2) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        } else if (frameRateIndex == 3) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        } else if (frameRateIndex == 4) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
        } else {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        }
    }

    public VideoEncoderConfiguration.ORIENTATION_MODE getOrientationMode() {
        return orientationMode;
    }

    /**
     * There is no range check: an out-of-range index is stored as is and is only resolved through
     * the fallbacks in the getters.
     */
    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public void setFrameRateIndex(int frameRateIndex) {
        this.frameRateIndex = frameRateIndex;
    }

    public void setOrientationMode(VideoEncoderConfiguration.ORIENTATION_MODE orientationMode) {
        this.orientationMode = orientationMode;
    }
}
