// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.stats;

public final class NetdiskStatsEngine {
    private static final NetdiskStatsEngine INSTANCE = new NetdiskStatsEngine();
    private Object scheduler;

    public static NetdiskStatsEngine getInstance() { return INSTANCE; }

    public void setScheduler(Object scheduler) { this.scheduler = scheduler; }
}
