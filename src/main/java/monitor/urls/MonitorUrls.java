/*
 * Builds the monitoring endpoint strings once, when the class is initialised. Field initialisers
 * run in textual order before the static block, so the lists exist before the block fills them.
 * The lists are public and mutable, although the references themselves are final.
 */
package monitor.urls;

import java.util.ArrayList;
import java.util.List;

public class MonitorUrls {
    /**
     * UrlPrefix.prefix is read only here, at class initialisation, so reassigning it later does
     * not change these strings.
     */
    private static final String settingHost = UrlPrefix.prefix + "monsetting.vendor.example";
    private static final String monHost = UrlPrefix.prefix + "mon.vendor.example";
    private static final String logHost = UrlPrefix.prefix + "log.vendor.example";
    public static final String monitorHost = UrlPrefix.prefix + "tbm.vendor.example";

    /**
     * settings
     */
    public static final List<String> settingUrls = new ArrayList<>();

    /**
     * 数据上传
     */
    public static final List<String> batchUrls = new ArrayList<>();

    public static final List<String> reportUrls = new ArrayList<>();

    /**
     * exception
     */
    public static final String exceptionUrl;
    public static final List<String> exceptionUrls = new ArrayList<>();
    public static final String logCollectUrl;

    static {
        settingUrls.add(monitorHost + "/settings/get");

        batchUrls.add(monitorHost + "/monitor/collect/batch/");
        exceptionUrl = monitorHost + "/monitor/collect/c/exception";
        exceptionUrls.add(monitorHost + "/monitor/collect/c/exception");
        logCollectUrl = monitorHost + "/monitor/collect/c/logcollect";
    }
}
