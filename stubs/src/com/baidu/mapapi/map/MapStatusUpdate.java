// Stand-in of the map SDK's camera update (the map SDK is not served).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) { this.status = status; }
}
