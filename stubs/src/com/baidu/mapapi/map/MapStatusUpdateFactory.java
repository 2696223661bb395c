// Stand-in of the map SDK's camera update factory (the map SDK is not served).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status); }
}
