/*
 * Passes the application context to another call, logs the returned string, and returns it;
 * synchronized so concurrent callers run one at a time.
 */
package app.referrer.vivo;

import android.app.Application;
import android.content.Context;

import app.iot.union.shared.utils.log.AppLogger;
import app.log.AppLoggerFactory;

public class VivoReferrerUtils {

    public final static AppLogger LOG = AppLoggerFactory.getLogger("VivoUtils");

    public synchronized static String getInstallReferrer(Context context) {
        String referrer = h.v.a.a.a.i((Application) context.getApplicationContext());
        LOG.log("install referrer params:%s", referrer);
        return referrer;
    }
}
