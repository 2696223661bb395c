/*
 * Keeps a host type in a static field shared by the whole process and maps it to a host name and
 * port: type 0 uses port 8000 and every other type uses 443, while types other than 0 and 1 share
 * the default host.
 */
package app.tcp;

import app.iot.union.shared.utils.log.AppLogger;

/**
 * IM 服务地址与端口配置
 */
public final class ImHostConfig {
    public static int hostType = 0;

    public static final ImHostConfig INSTANCE = new ImHostConfig();

    public final String getHost() {
        switch (hostType) {
            case 0:
                return "iot-im-test01.example";
            case 1:
                return "iot-im-tips.example";
            default:
                return "iot-im.example";
        }
    }

    public final int getPort() {
        return hostType == 0 ? 8000 : 443;
    }

    public final void setHostType(int type) {
        hostType = type;
        AppLogger.log("host.." + type);
    }
}
