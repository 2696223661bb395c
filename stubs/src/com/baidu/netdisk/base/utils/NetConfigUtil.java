// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.utils;

import com.baidu.netdisk.config.PersonalConfig;

public final class NetConfigUtil {
    private static final NetConfigUtil INSTANCE = new NetConfigUtil();

    public static NetConfigUtil getInstance() { return INSTANCE; }

    public boolean isWiFiOnlyChecked() { return PersonalConfig.getInstance().getBoolean("key_upload_wifi_only", false); }
}
