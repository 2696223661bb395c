/*
 * Holds log-file state for one AppInfo configuration: the executor, the callback, the log path and
 * directory, the upload and init flags, and a TextProcessor delegate. The constructor sets every
 * field before calling prepareStorage, which reads the configuration. appendLog and flush forward
 * to the delegate only when one is set.
 */
package com.syronix.rlog.storage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.event.AppInfo;
import app.sdk.log.filter.LogPathUtil;
import app.log.filter.TextProcessor;
import app.log.util.RLogger;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

/*
logfile相关的职责
*/
public class Storage {

    @NonNull
    public ScheduledExecutorService executor;

    @NonNull
    public final StorageCallback callback;

    /**
     * Fixed at construction from LogPathUtil.getLogPath(configuration). logDir wraps this same
     * path as a File.
     */
    public final String logPath;
    public File logDir;

    public boolean uploading = false;
    public boolean initialized = false;
    /**
     * May stay null. flush and appendLog then do nothing with the log text.
     */
    public TextProcessor delegate;
    @NonNull
    public AppInfo configuration;


    public Storage(@NonNull ScheduledExecutorService executor, @NonNull AppInfo configuration, @NonNull StorageCallback callback) {
        this.executor = executor;
        this.callback = callback;
        this.configuration = configuration;
        this.logPath = LogPathUtil.getLogPath(configuration);
        logDir = new File(this.logPath);
        // Must come after the assignments above, since prepareStorage reads configuration.
        prepareStorage();
        throw null;
    }

    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    /**
     * With null or empty input, or with no delegate, only the two debug lines are logged and an
     * empty string is returned.
     */
    public String appendLog(String logJson) {
        RLogger.debug("############### appendLog before ###############");
        if (!TextUtils.isEmpty(logJson)) {
            if (delegate != null) {
                delegate.process(logJson);
                throw null;
            }
        }
        RLogger.debug("############### appendLog end ###############");
        return "";
    }

    public interface StorageCallback {

        void onUploadBackupLogCallback();
    }

    public void prepareStorage() {
        configuration.getSdkVersion();
        throw null;
    }

}
