/*
 * Maps camera resolution choices to the int codes given by getCameraProfileNo: -1 for no profile,
 * 0 for 640x480.
 */
package com.dradenor.zms.constants;

/**
 * ZmsEngineCameraProfile Camera设置的分辨率
 */
public enum ZmsEngineCameraProfile {

    NONE_CameraProfile(-1),
    CameraProfile_640_480(0);
    /**
     * 分辨率枚举值
     */
    private final int cameraProfileNo;

    ZmsEngineCameraProfile(int cameraProfileNo) {
        this.cameraProfileNo = cameraProfileNo;
    }

    public int getCameraProfileNo() {
        return cameraProfileNo;
    }
}
