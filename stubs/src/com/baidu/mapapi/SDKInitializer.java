// Stand-in of the map SDK's initializer (the map SDK is not served): remembers the settings, draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static boolean agreed;
    public static boolean initialized;
    public static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) { agreed = agree; }

    public static void initialize(Context context) {
        if (!agreed) throw new com.baidu.mapapi.common.BaiduMapSDKException("privacy not agreed");
        initialized = true;
    }

    public static void setCoordType(CoordType type) { coordType = type; }
}
