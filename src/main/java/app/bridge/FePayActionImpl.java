/*
 * Hands payment requests from hybrid pages to the PayManager singleton. startPay sets PaySdk's
 * paying flag, logs, then passes the bean's pay info, channel and source to PayManager.startPay.
 * onActivityResult logs and hands the activity result to that same singleton.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import com.syronix.export.FePayBean;

import app.log.init.Logger;
import hybrid.router.PayCallback;
import hybrid.router.PayHandler;
import h.a0.pay.PayManager;
import h.a0.pay.PaySdk;
import pay.stats.PayLog;

public class FePayActionImpl implements PayHandler {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayLog.logDebug("fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        Logger.info("FePayImpl", "fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only resultCode and data are passed on; requestCode is only logged and activity is
        // unused.
        PayManager.getInstance().onActivityResult(resultCode, data);
    }

    @Override
    public void startPay(Activity activity, FePayBean feResult, PayCallback callback) {
        PaySdk.setPaying(true);
        PayLog.logError("CoreFePayAction fe pay isNewSdk go newPay");
        Logger.info("FePayImpl", "CoreFePayAction fe pay isNewSdk go newPay");
        // The lambda drops its code argument, so only status and message reach the caller; with a
        // null callback the result is only logged.
        PayManager.getInstance().startPay(activity, feResult.getPayInfo(), feResult.getPayChannel(), feResult.getPaySource(), (status, code, message) -> {
            PayLog.logDebug("fe pay: payChannel: " + feResult.getPayChannel() + " status: " + status + " result " + message);
            Logger.info("FePayImpl", "fe pay: payChannel: " + feResult.getPayChannel() + " status: " + status + " result " + message);
            if (callback != null) {
                callback.fePayCallback(status, message);
            }
        });
    }
}
