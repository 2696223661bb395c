// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.transmitter.wifisetting;

public class DefaultWiFiDetectionSwitcher implements IWiFiDetectionSwitcher {
    @Override public boolean isEnable() { return false; }
}
