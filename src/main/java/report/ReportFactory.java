/*
 * Creates report objects and returns null when the context is null. The service is a shared
 * singleton, the client comes from ReportClientImpl.create, and getToken always returns null.
 */
package report;

import android.content.Context;

import reportservice.ReportService;
import reportservice.ReportServiceImpl;

public class ReportFactory {

    public static ReportService createService(final Context context, final String tag) {

        if (context == null) {
            return null;
        }

        return ReportServiceImpl.getInstance(context, tag);
    }

    public static ReportClient createClient(final Context context, final String appName) {

        if (context == null) {
            return null;
        }

        return ReportClientImpl.create(context, appName);
    }

    public static String getToken() {
        return null;
    }

}
