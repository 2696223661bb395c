// Stand-in of the map SDK's overlay options (the map SDK is not served).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
