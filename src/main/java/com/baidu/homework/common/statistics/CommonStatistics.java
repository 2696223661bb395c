/*
 * Forwards statistics calls through one static proxy. init stores the proxy in a shared field, and
 * every other method passes its arguments on only when a proxy is set. Before init, or after
 * init(null), events and fragment lifecycle calls are dropped silently and enablePerformanceLog
 * returns false.
 */
package com.baidu.homework.common.statistics;

import androidx.fragment.app.Fragment;

public class CommonStatistics {

    /**
     * Null until init runs; methods read it without locking, and a later init replaces it for
     * every caller.
     */
    private static IStatisticsProxy statisticsProxy;

    public static boolean enablePerformanceLog() {
        if (statisticsProxy != null) {
            return statisticsProxy.enablePerformanceLog();
        }
        return false;
    }

    public static void onNlogStatEvent(String eventKey, String... value) {
        if (statisticsProxy != null) {
            statisticsProxy.onNlogStatEvent(eventKey, value);
        }
    }

    public static void onPause(Fragment fragment) {
        if (statisticsProxy != null) {
            statisticsProxy.onPause(fragment);
        }
    }

    public static void onResume(Fragment fragment) {
        if (statisticsProxy != null) {
            statisticsProxy.onResume(fragment);
        }
    }

    public static void init(IStatisticsProxy statisticsProxy) {
        CommonStatistics.statisticsProxy = statisticsProxy;
    }

    public static void onNlogStatEvent(String eventKey) {
        if (statisticsProxy != null) {
            statisticsProxy.onNlogStatEvent(eventKey);
        }
    }

    /**
     * A call with exactly one value string picks this overload over the varargs one, so it reaches
     * the proxy's two-argument method.
     */
    public static void onNlogStatEvent(String s, String v1) {
        if (statisticsProxy != null) {
            statisticsProxy.onNlogStatEvent(s, v1);
        }
    }

    public interface STAT_EVENT {
        String VIDEO_PLUGIN_DOWNLOAD_TIME = "VIDEO_PLUGIN_DOWNLOAD_TIME";
        String INIT_OOM_EEROR = "INIT_OOM_EEROR";
        String CORRECT_TIME = "CORRECT_TIME";
        String DISK_CACHE_PCT = "DISK_CACHE_PCT";
        String VIDEO_ERROR_NOT_ENOUGH_SPACE = "VIDEO_ERROR_NOT_ENOUGH_SPACE";
        String DATABASE = "DATABASE";
        String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        String GO_TOP = "GO_TOP";
        String ANTISPAM_ERROR = "ANTISPAM_ERROR";
    }
}
