// Stand-in of the map SDK's marker (the map SDK is not served): a position, no drawing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    public final LatLng position;
    public final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {}
    public void startAnimation() {}
    public void cancelAnimation() {}
}
