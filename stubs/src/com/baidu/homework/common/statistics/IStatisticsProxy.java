// Stand-in for the vendor statistics library's proxy interface (not served): the calls CommonStatistics makes.
package com.baidu.homework.common.statistics;

import androidx.fragment.app.Fragment;

public interface IStatisticsProxy {
    boolean enablePerformanceLog();

    void onNlogStatEvent(String statId);

    void onNlogStatEvent(String statId, String... params);

    void onNlogStatEvent(String statId, String content);

    void onPause(Fragment fragment);

    void onResume(Fragment fragment);
}
