// Stand-in of the map SDK's gesture settings (the map SDK is not served).
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;

    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public void setAllGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {}
    public void setCompassEnabled(boolean enabled) {}
}
