// Stand-in of the map SDK's marker options (the map SDK is not served).
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions yOffset(int yOffset) { return this; }
    public MarkerOptions perspective(boolean perspective) { return this; }
    public MarkerOptions fixedScreenPosition(Point point) { return this; }

    @Override Overlay create() { return new Marker(position, icon); }
}
