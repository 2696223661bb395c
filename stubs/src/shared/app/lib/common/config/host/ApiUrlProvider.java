// Stand-in for the vendor host provider (not served): the anti-spam host is the app's API host setting.
package shared.app.lib.common.config.host;

import iot.config.ServerConfig;

public final class ApiUrlProvider {
    public static String getAntiSpamPlutoHost() {
        return ServerConfig.getIotApiHost();
    }
}
