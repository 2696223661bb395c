// Stand-in of the map SDK's map view (the map SDK is not served): an empty frame holding the map state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) {}
    public void showScaleControl(boolean show) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
}
