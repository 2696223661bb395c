// Stand-in for the RTC engine SDK's camera config.
package io.agora.rtc2.video;

public class CameraCapturerConfiguration {
    public enum CAMERA_DIRECTION { CAMERA_REAR, CAMERA_FRONT }

    public static class CaptureFormat {}

    public CAMERA_DIRECTION cameraDirection;
    public CaptureFormat captureFormat;

    public CameraCapturerConfiguration(CAMERA_DIRECTION cameraDirection, CaptureFormat captureFormat) {
        this.cameraDirection = cameraDirection;
        this.captureFormat = captureFormat;
    }
}
