package com.syronix.iot.union.monitortimelib;

/**
 * Receives one timing result; the time arrives already formatted as text, not as a number.
 */
public interface OnMonitorListener {

    /**
     * @param statisticName 统计监控的方法名；
     * @param statisticTime 统计监控耗时时间；
     */
    void onMonitorResult(String statisticName, String statisticTime);

}
