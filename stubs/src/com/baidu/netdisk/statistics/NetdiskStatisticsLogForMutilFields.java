// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.statistics;

public final class NetdiskStatisticsLogForMutilFields {
    private static final NetdiskStatisticsLogForMutilFields INSTANCE = new NetdiskStatisticsLogForMutilFields();

    public static NetdiskStatisticsLogForMutilFields getInstance() { return INSTANCE; }

    public void updateCount(String op, String... fields) { }
}
