// Stand-in of the map SDK's coordinate types (the map SDK is not served).
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
