/*
 * Singleton that starts a payment on one of several channels and routes the outcome back to the
 * caller's callback. The constructor registers it as PayInstance's PayCallBack, and
 * startPayInternal stores the callback and channel code before handing off to PayInstance along
 * with a Handler. The handle*Result methods clear the paying flag and forward third-party results
 * to PayInstance. handleStatus delivers a status and then resets the callback and channel, so each
 * payment needs a fresh callback.
 */
package pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.syronix.pay.api.PayResultCallBack;
import com.syronix.pay.pay.PayCallBack;
import com.syronix.pay.pay.PayResultStatus;
import com.syronix.pay.pay.PaySource;

import java.lang.ref.WeakReference;

import pay.PayInstance;
import pay.PayResultHandler;
import pay.stats.PayLog;
import pay.stats.PayStats;

public class PayCallbackHandler implements PayCallBack {
    /**
     * The WeakReference keeps the Handler from holding this object alive; the same Handler is
     * passed to every channel start call.
     */
    public Handler handler = new PayResultHandler(new WeakReference(this));
    public PayResultCallBack resultCallBack;
    /**
     * Channel code of the payment in progress, or -1 when there is none; the signing handlers act
     * only when it matches their own code.
     */
    public int payChannel = -1;

    public static PayCallbackHandler getInstance() {
        return PayCallbackHandler.PayCallHolder.INSTANCE;
    }

    public static class PayCallHolder {
        /**
         * Built on the first call to getInstance, since that is when the holder class is
         * initialised, and building it registers the instance with PayInstance.
         */
        public static PayCallbackHandler INSTANCE = new PayCallbackHandler();
    }

    public PayCallbackHandler() {
        PayInstance.getInstance().setPayCallBack(this);
    }

    /**
     * Only logs, and also toasts in QA or debug builds, when a channel is unsupported; the payment
     * still goes ahead.
     */
    public final void checkSupported(boolean isSupported, String msg) {
        if (!isSupported) {
            PayLog.log("当前不支持" + msg);
            if (InitApplication.isQaOrDebug()) {
                DialogUtil.showToast("当前不支持" + msg);
            }
        }
    }

    public int getPayChannel() {
        return payChannel;
    }

    /**
     * 处理支付宝签约结果
     */
    public void handleAlipayResult(int resultCode) {
        // Ignores results unless an Alipay signing (1223) is in progress; resultCode itself is not
        // read.
        if (payChannel == 1223) {
            PayLog.log("开始处理支付宝签约结果...");
            PaySdk.setPaying(false);
            PayInstance.getInstance().onAlipaySignResult();
        }
    }

    public void handleQqResult(@NonNull BaseResponse response) {
        PaySdk.setPaying(false);
        // A null response is reported as PAY_FAIL with pay type 3, the QQ code, and reporting it
        // also resets the stored state.
        if (response == null) {
            handleStatus(PayResultStatus.PAY_FAIL, 3);
            PayLog.log("接收到qq支付结果为空, 抛出失败");
            return;
        }

        PayLog.log("开始处理qq支付结果...");
        PayInstance.getInstance().onQQPayResult(response);
    }

    public void handleWeChatResult(@NonNull BaseResp resp) {
        PaySdk.setPaying(false);

        // Handles null the same way as QQ, but with WeChat's code 2.
        if (resp == null) {
            handleStatus(PayResultStatus.PAY_FAIL, 2);
            PayLog.log("接收到微信支付结果为空, 抛出失败");
            return;
        }

        PayLog.log("开始处理微信支付结果...");
        PayInstance.getInstance().onWXPayResult(resp);
    }

    public void handleWeChatSignResult() {
        // Acts only while a WeChat signing (1121) is in progress.
        if (payChannel == 1121) {
            PaySdk.setPaying(false);
            PayLog.log("开始处理微信支付结果...");
            PayInstance.getInstance().onWXSignResult();
        }
    }

    public void onActivityResult(int param, Intent data) {
        PayLog.log("支付结果 resultCode [ " + param + " ] data [ " + data + " ]");
        // Every activity result is treated as an Alipay signing result, so it is dropped unless
        // payChannel is 1223.
        handleAlipayResult(param);
    }

    @Override
    public void handleStatus(PayResultStatus status, int payType) {
        // Without a callback the status is only logged; reset runs in both cases, so a later
        // status for the same payment has no callback to reach.
        if (resultCallBack != null) {
            PayLog.log("支付结果 result [ " + status.getText() + " ]  status [ " + status.getPos() + " ]");
            resultCallBack.payStatus(status.getPos(), payType, status.getText());
        } else {
            PayLog.log("支付结果 result [ " + status.getText() + " ]  status [ " + status.getPos() + " ] " + ",but payResultCallBack is null");
        }
        reset();
    }

    public final void reset() {
        resultCallBack = null;
        payChannel = -1;
    }

    public void setResultCallBack(PayResultCallBack resultCallBack) {
        // A null argument is ignored, so the previous callback stays in place until reset.
        if (resultCallBack != null) {
            this.resultCallBack = resultCallBack;
        }
    }

    public void startPay(@NonNull Activity activity, @NonNull String payInfo, int payChannel, int paySource, @NonNull PayResultCallBack payResultCallBack) {
        startPayInternal(activity, payInfo, payChannel, paySource, payResultCallBack, false);
    }

    public void startPayInternal(@NonNull Activity activity, @NonNull String payInfo, int payChannel, int paySource, @NonNull PayResultCallBack payResultCallBack, boolean alipayScheme) {
        // Returns without notifying the callback if PaySdk.init has not run.
        if (!PaySdk.isSdkReady()) {
            PayLog.log("before startPay please init sdk use : ## PayCommon.init ##");
            return;
        }
        if (PaySdk.isTestMode()) {
            PayLog.log("支付sdk开启调试模式：支付信息会被打印，请确认是否是正式包！！！");
        }
        PayLog.logDebug("startPay params payInfo [ " + payInfo + " ] payState [ " + payResultCallBack + " ] paySource [ " + paySource + " ] payChannel [ " + payChannel + " ] ");
        // This early return also skips the callback, and it happens before any state is stored.
        if (activity == null || TextUtil.isEmpty(payInfo)) {
            DialogUtil.showToast("支付失败");
            PayLog.log("参数错误，结束支付");
            return;
        }
        PayStats.setPayInfo(payInfo);

        // The callback and channel are stored before dispatch so the result handlers and
        // handleStatus can see them.
        PaySdk.setPaying(true);
        PaySource source = PaySource.fromPos(paySource);
        setResultCallBack(payResultCallBack);
        this.payChannel = payChannel;
        try {
            switch (payChannel) {
                case 2: //微信支付
                    PayLog.log("开始微信支付...");
                    checkSupported(PayConfig.getInstance().isWeChatSupported(), "微信支付");
                    PayInstance.getInstance().startWXPay(activity, handler, payInfo, source);
                    break;
                case 1: //支付宝支付
                    PayLog.log("开始支付宝支付...");
                    checkSupported(PayConfig.getInstance().isAliSupported(), "支付宝支付");
                    PayInstance.getInstance().startAlipayPay(activity, handler, payInfo, source);
                    break;
                case 3: //qq支付
                    PayLog.log("开始QQ钱包支付...");
                    checkSupported(PayConfig.getInstance().isQqSupported(), "qq支付");
                    PayInstance.getInstance().startQQPay(activity, handler, payInfo, source);
                    break;
                case 1223: //支付宝签约
                    PayLog.log("开始支付宝签约...");
                    checkSupported(PayConfig.getInstance().isAliSupported(), "支付宝签约");
                    PayInstance.getInstance().startAlipaySign(activity, handler, payInfo, source, alipayScheme);
                    break;
                case 1121: //微信签约
                    PayLog.log("开始微信签约...");
                    PayInstance.getInstance().startWXSign(activity, handler, payInfo, source);
                    break;
                // Unknown codes are reported as PAY_NOT_SUPPORT_PAT, passing the raw code as the
                // pay type.
                default:
                    PayLog.log("不支持的支付类型...");
                    PaySdk.setPaying(false);
                    handleStatus(PayResultStatus.PAY_NOT_SUPPORT_PAT, payChannel);
            }
        } catch (Throwable e) {
            // Any throwable from a channel start becomes PAY_FAIL, which also resets the callback
            // and channel.
            PaySdk.setPaying(false);
            PayLog.log("支付失败" + " e [ " + Log.getStackTraceString(e) + " ]");
            handleStatus(PayResultStatus.PAY_FAIL, payChannel);
            DialogUtil.showToast("支付失败");
        }
    }
}
