// Stand-in of the map SDK's info window (the map SDK is not served): the view and point it is shown at.
package com.baidu.mapapi.map;

import android.view.View;
import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public final View view;
    public final LatLng position;
    public final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, Object listener) {
        this(descriptor.view, position, yOffset);
    }
}
