// Stand-in of the map SDK's tapped point of interest (the map SDK is not served).
package com.baidu.mapapi.map;

public class MapPoi {}
