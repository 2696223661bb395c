/*
 * Starts a payment for the hybrid layer and routes the result back. Channel 1 goes to PayManager,
 * which receives the callback itself. Every other channel goes through PayCallbackHandler, whose
 * result is logged and then passed on. Activity results are forwarded to PayCallbackHandler
 * whatever the channel.
 */
package e.z.l.g.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.syronix.export.FePayBean;
import com.syronix.export.IFePay;
import com.syronix.export.IFePayCallback;

import app.common.log.Logger2;
import app.util.PayManager;
import pay.sdk.PayCallbackHandler;
import pay.sdk.PaySdk;
import pay.stats.PayLog;

/**
 * android 接入新支付方案
 **/
public class FePayBridge implements IFePay {

    @Override
    public void onFePayAction(final Activity act, final FePayBean fePayBean, final IFePayCallback callback) {

        PaySdk.setPaying(true);

        PayLog.info("CoreFePayAction fe pay isNewSdk go newPay");
        Logger2.info("FePayImpl", "CoreFePayAction fe pay isNewSdk go newPay");

        if (fePayBean.getPayChannel() == 1) {
            PayManager.Companion.getInstance().startPay(act, callback, fePayBean);
        } else {
            PayCallbackHandler.getInstance().startPay(act, fePayBean.getPayInfo(),
                    fePayBean.getPayChannel(), fePayBean.getPaySource(),
                    (status, code, result) -> {
                        PayLog.record("fe pay: payChannel: " + fePayBean.getPayChannel() + " status: " + status
                                + " result " + result);
                        Logger2.info("FePayImpl", "fe pay: payChannel: " + fePayBean.getPayChannel() + " status: " + status
                                + " result " + result);
                        if (callback != null) {
                            callback.fePayCallback(status, result);
                        }
                    });
        }
    }

    @Override
    public void onFePayActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        PayLog.record("fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        Logger2.info("FePayImpl", "fe pay: onFePayActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        // requestCode is only logged; the handler receives resultCode and data.
        PayCallbackHandler.getInstance().onActivityResult(resultCode, data);
    }
}
