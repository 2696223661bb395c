// Stand-in of the map SDK's marker image factory (the map SDK is not served).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) { return new BitmapDescriptor(view, 0); }
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(null, resourceId); }
}
