// Stand-in for the vendor net engine's config holder (not served): the base url is the app's API host setting.
package net.engine;

import iot.config.ServerConfig;

public final class NetConfigHolder {
    public static String getBaseUrl() {
        return ServerConfig.getIotApiHost();
    }

    public static String getHost() {
        return ServerConfig.getIotApiHost();
    }
}
