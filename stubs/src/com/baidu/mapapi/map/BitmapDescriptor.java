// Stand-in of the map SDK's marker image (the map SDK is not served).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    public final View view;
    public final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public void recycle() {}
}
