/*
 * Starts the report client once per process: the first call copies the debug flag, marks itself
 * attached, then configures and starts the shared client; any later call just logs and returns.
 */
package datareport.client;

import com.baidu.homework.uba.api.UBAConfig;

import datareport.util.DebugConfig;
import datareport.util.ReportLog;

public class ReportAttacher {

    public static volatile boolean attached = false;

    public static synchronized void attach(UBAConfig config) {
        if (attached) {
            ReportLog.formatLog("datareport_debug","Client", "attach apm.version(" + DebugConfig.getVersion() + ") already attached");
            return;
        }
        // Set first so the log line below already obeys it.
        DebugConfig.debugEnabled = config.debug;
        attached = true;
        ReportLog.formatLog("datareport_debug","Client", "attach apm.version(" + DebugConfig.getVersion() + ")");
        ReportClient reportClient = ReportClient.getInstance();
        reportClient.setConfig(config);
        reportClient.start();
    }
}
