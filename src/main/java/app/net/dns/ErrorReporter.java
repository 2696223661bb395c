/*
 * Routes a throwable to the configured ICronetReport, except a Cronet NetworkException, which only
 * gets a stack trace. When no report is configured, other errors are dropped.
 */
package app.net.dns;

import com.dradenor.org.chromium.net.NetworkException;

import zyb.okhttp3.cronet.ICronetReport;

public class ErrorReporter {

    public static void reportError(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            // Cronet network exceptions are only printed, not reported
            throwable.printStackTrace();
        } else {
            ICronetReport report = CronetRuntime.getCronetReport();
            if (report != null) {
                report.reportError(throwable);
            }
        }
    }

}
