// Stand-in of the map SDK's marker move animation (the map SDK is not served).
package com.baidu.mapapi.animation;

import android.graphics.Point;

public class Transformation extends Animation {
    public Transformation(Point... points) {}
}
