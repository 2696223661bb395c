// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base;

public final class ApaasServicePicker {
    public final int serviceIndex = 0;

    public int getServiceIndex() { return serviceIndex; }
    public String getServiceSuffix() { return ""; }
}
