// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.transmitter.wifisetting;

import com.baidu.netdisk.base.utils.NetConfigUtil;

/** Waits for Wi-Fi when the user chose Wi-Fi only. */
public class WifiSettingPolicy implements IWiFiDetectionSwitcher {
    @Override public boolean isEnable() { return NetConfigUtil.getInstance().isWiFiOnlyChecked(); }
}
