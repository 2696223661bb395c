/*
 * Declares verification of a URL and submission of a report input that yields a result.
 */
package reportservice;

import reportmodel.ReportInput;
import reportmodel.ReportResult;

import org.json.JSONException;

public interface ReportService {
    boolean verifyReport(final String url) throws JSONException;

    ReportResult report(final ReportInput input) throws InterruptedException;
}
