/*
 * Lazily creates one shared service and, along with it, a static client built from the first
 * context and tag. Later calls return the same instance and ignore their arguments.
 */
package reportservice;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import reportmodel.ReportInput;
import reportmodel.ReportMapper;
import reportmodel.ReportResult;

import report.ReportClient;
import report.ReportFactory;

import org.json.JSONException;

public class ReportServiceImpl  implements ReportService {
    public static ReportService instance;
    public static ReportClient client;

    public static ReportService getInstance(final Context context, final String tag) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            // The tag is passed as the client's app name. The client is set before the instance
            // exists, so report and verifyReport on that instance find it ready.
            client = ReportFactory.createClient(context, tag);
            instance = new ReportServiceImpl();
        }
        return instance;
    }

    @Override
    public ReportResult report(final ReportInput input) throws InterruptedException {
        // ReportMapper converts the input to a request, and converts the client's answer back into
        // a result.
        DataReportRequest request = ReportMapper.toRequest(input);

        return ReportMapper.toResult(client.report(request));
    }

    @Override
    public boolean verifyReport(final String url) throws JSONException {

        return client.verifyReport(url);
    }
}
