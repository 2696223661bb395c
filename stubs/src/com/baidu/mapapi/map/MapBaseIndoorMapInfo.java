// Stand-in of the map SDK's indoor map info (the map SDK is not served).
package com.baidu.mapapi.map;

public class MapBaseIndoorMapInfo {
    public String id;

    public String getId() { return id; }

    public enum SwitchFloorError { SWITCH_OK, FLOOR_INFO_ERROR }
}
