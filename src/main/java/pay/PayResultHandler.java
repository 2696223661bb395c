/*
 * Turns a payment SDK result, posted as a Message, into one PayResultStatus and passes it to the
 * PayCallBack given at construction. handleMessage reads the channel from msg.what and the payment
 * source from msg.arg1, then hands the message to the matching per-channel method, which reads
 * msg.obj as that SDK's response type. It then records a success, cancel or fail statistic and
 * finally calls the callback. Each per-channel method starts from PAY_FAIL, so an unmatched code
 * or response shape ends as a failure; failures with a known error code are also reported through
 * PayStats.logFail inside those methods.
 */
package pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.log.CommonLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.syronix.pay.pay.PayCallBack;
import com.syronix.pay.pay.PayResultStatus;
import com.syronix.pay.pay.PaySource;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import pay.sdk.alipay.AlipayResult;
import pay.stats.PayLog;
import pay.stats.PayStats;

/**
 * 支付结果处理，按渠道分发支付回调
 */
public class PayResultHandler extends Handler {

    /**
     * The tag is a fixed prefix plus the simple class name; in this class it is written to only
     * for the Alipay 8000 case.
     */
    public CommonLog logger = CommonLog.getLog("zyb_pay " + PayResultHandler.class.getSimpleName());

    public PayCallBack callBack;

    /**
     * The weak reference is read once and the callback is kept in a plain field, so later messages
     * do not depend on the reference staying set; if it is already cleared, construction logs and
     * throws a RuntimeException.
     */
    public PayResultHandler(WeakReference<PayCallBack> weakReference) {
        callBack = weakReference.get();
        if (callBack == null) {
            PayLog.info("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
    }

    /**
     * QQ钱包支付结果
     */
    public final PayResultStatus onQqResult(Message msg, PaySource source) {
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        // msg.obj must be a BaseResponse or the cast throws; only a PayResponse is examined, and
        // any other subtype returns PAY_FAIL with no failure statistic.
        BaseResponse response = (BaseResponse) msg.obj;
        PayLog.debug("QQ钱包支付结果 [ retCode：" + response.retCode + " , retMsg: " + response.retMsg + " ] ");
        if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            if (payResponse.isSuccess()) {
                // A successful response paid through WeChat is not marked as success here, so it
                // returns PAY_FAIL and logs no failure statistic.
                if (!payResponse.isPayByWeChat()) {
                    resultStatus = PayResultStatus.PAY_SUCCESS;
                    PayLog.info("qq支付成功");
                }
            } else {
                // Cancel is recognised either by retCode -1 or by the cancel text in retMsg;
                // anything else is a failure, reported with channel number 3.
                if (response.retCode == -1 || response.retMsg.contains("用户主动放弃支付")) {
                    resultStatus = PayResultStatus.PAY_CANCEL;
                    PayLog.info("qq支付取消");
                } else {
                    resultStatus = PayResultStatus.PAY_FAIL;
                    PayLog.info("qq支付失败");
                    PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "QQ钱包:错误码=" + response.retCode + ",错误内容:" + response.retMsg);
                    PayStats.logFail(3, source.getText(), response.retCode, response.retMsg);
                }
            }
        }
        return resultStatus;
    }

    /**
     * 微信签约结果
     */
    public final PayResultStatus onWechatSignResult(Message msg, PaySource source) {
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        PayLog.debug("微信签约结果 ");
        // msg is never read, so this method returns PAY_SUCCESS for every message;
        // onAliPeriodResult behaves the same way.
        resultStatus = PayResultStatus.PAY_SUCCESS;
        return resultStatus;
    }

    /**
     * 微信支付结果
     */
    public final PayResultStatus onWechatResult(Message msg, PaySource source) {
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        // msg.obj must be a WeChat BaseResp. errCode 0 gives success, -2 gives cancel, -1 gives a
        // failure statistic with channel 2 that also carries openId and transaction, and any other
        // code stays PAY_FAIL with no statistic.
        BaseResp response = (BaseResp) msg.obj;
        PayLog.debug("微信支付结果 [ errCode: " + response.errCode + ",str: " + response.errStr + " ] ");
        switch (response.errCode) {
            case 0:
                resultStatus = PayResultStatus.PAY_SUCCESS;
                PayLog.info("微信支付成功");
                break;
            case -1:
                PayLog.info("微信支付错误");
                PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "微信:错误内容:" + response.errStr);
                PayStats.logFail(2, source.getText(), response.errCode, response.errStr + "," + response.openId + "," + response.transaction);
                break;
            case -2:
                PayLog.info("微信支付取消");
                resultStatus = PayResultStatus.PAY_CANCEL;
                break;
            default:
                break;
        }
        return resultStatus;
    }

    /**
     * 支付宝支付结果
     */
    public final PayResultStatus onAlipayResult(Message msg, PaySource source) {
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        // msg.obj is the raw Alipay result string. Codes are compared as strings with
        // TextUtils.equals, so a null status matches no case and reaches the generic failure
        // branch, where parseInt throws and the exception is only logged.
        AlipayResult alipayResult = new AlipayResult((String) msg.obj);
        String resultCode = alipayResult.getResultStatus();
        PayLog.debug("支付宝支付结果  [ result: " + resultCode + ", str:" + alipayResult.toString() + " ] ");
        if (TextUtils.equals(resultCode, "9000")) {
            resultStatus = PayResultStatus.PAY_SUCCESS;
            PayLog.info("支付宝支付成功");
        } else {
            // 8000 表示结果确认中，按成功处理
            if (TextUtils.equals(resultCode, "8000")) {
                logger.e("支付宝支付8000，小概率事件");
                PayLog.info("支付宝支付结果确认中");
                resultStatus = PayResultStatus.PAY_SUCCESS;
            } else if (TextUtils.equals(resultCode, "6001")) {
                PayLog.info("支付宝支付取消");
                resultStatus = PayResultStatus.PAY_CANCEL;
            } else if (TextUtils.equals(resultCode, "6002")) {
                //网络连接出错
                PayLog.info("支付宝支付网络出错");
                PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝网络连接出错");
                resultStatus = PayResultStatus.PAY_FAIL_NET;
                // logFail needs an int code, so the parse is wrapped; an exception here is only
                // logged and the status stays PAY_FAIL_NET.
                try {
                    PayStats.logFail(1, source.getText(), Integer.parseInt(resultCode), "支付宝网络连接出错");
                } catch (Exception e) {
                    PayLog.error(e);
                }
            } else {
                PayLog.info("支付宝支付失败");
                PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝:错误内容:" + alipayResult.toString());
                // Any exception in this block, whether from a non-numeric code or malformed JSON,
                // is logged and leaves PAY_FAIL. Because logFail runs first, a non-numeric code
                // also skips the 4000 parsing.
                try {
                    PayStats.logFail(1, source.getText(), Integer.parseInt(resultCode), alipayResult.toString());
                    // 4000 时解析 alipay_trade_app_pay_response 中的错误码
                    if (TextUtils.equals(resultCode, "4000")) {
                        String body = alipayResult.getResult();
                        if (TextUtils.isEmpty(body)) {
                            // An empty result body leaves nothing to parse, so PAY_FAIL is
                            // returned at once.
                            return resultStatus;
                        }

                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject responseObj = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        if (responseObj == null) {
                            return resultStatus;
                        }
                        // A missing "code" gives -1, which keeps PAY_FAIL. Example:
                        // {"alipay_trade_app_pay_response":{"code":40006,"sub_code":"S"}} gives
                        // PAY_ZFB_PUNISHED with text "S", while code 40004 keeps PAY_FAIL.
                        int aliCode = responseObj.optInt("code", -1);
                        //40006 是违规扣款
                        if (aliCode == 40006) {
                            resultStatus = PayResultStatus.PAY_ZFB_PUNISHED;
                            // When sub_code is absent, an empty string is set as the text.
                            resultStatus.setText(responseObj.optString("sub_code", ""));
                        }
                    }
                } catch (Exception e) {
                    PayLog.error(e);
                }
            }
        }
        return resultStatus;
    }

    /**
     * 支付宝签约结果
     */
    public final PayResultStatus onAliPeriodResult(Message msg, PaySource source) {
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        PayLog.debug("支付宝签约结果 ");
        resultStatus = PayResultStatus.PAY_SUCCESS;
        return resultStatus;
    }

    @Override
    public void handleMessage(Message msg) {
        // callBack is a public field and can be set to null after construction; messages are then
        // dropped after a log line, with no statistic.
        if (callBack == null) {
            PayLog.info("payCallBack是空");
            return;
        }
        // Example: what 1223 leads to onAliPeriodResult and success. Any what value not listed
        // leaves PAY_FAIL and is counted as a failure.
        PaySource source = PaySource.fromPos(msg.arg1);
        PayResultStatus resultStatus = PayResultStatus.PAY_FAIL;
        switch (msg.what) {
            case 1: { // 支付宝
                resultStatus = onAlipayResult(msg, source);
                break;
            }
            case 2: { // 微信
                resultStatus = onWechatResult(msg, source);
                break;
            }
            case 3: { // QQ钱包
                resultStatus = onQqResult(msg, source);
                break;
            }
            case 1121: { // 微信签约
                resultStatus = onWechatSignResult(msg, source);
                break;
            }
            case 1223: { // 支付宝签约
                resultStatus = onAliPeriodResult(msg, source);
                break;
            }
            default:
                break;
        }
        // Only PAY_SUCCESS and PAY_CANCEL get the newer statistics here. Every other status,
        // including PAY_FAIL_NET and PAY_ZFB_PUNISHED, records only the deprecated fail event, and
        // the detailed failure statistics come from the channel methods where they apply.
        if (resultStatus == PayResultStatus.PAY_SUCCESS) {
            PayStats.logDeprecatedEvent("AT_PAY_SUCCEED", "type", "" + msg.what, "source", source.getText());
            PayStats.logSuccess(msg.what, source.getText());
        } else if (resultStatus == PayResultStatus.PAY_CANCEL) {
            PayStats.logDeprecatedEvent("AT_PAY_CANCEL", "type", "" + msg.what, "source", source.getText());
            PayStats.logCancel(msg.what, source.getText());
        } else {
            PayStats.logDeprecatedEvent("AT_PAY_FAIL", "type", "" + msg.what, "source", source.getText());
        }
        // Throwable is caught so that an error in the caller's handler is logged as a statistic
        // instead of escaping handleMessage on the handler's thread.
        try {
            callBack.handleStatus(resultStatus, msg.what);
        } catch (Throwable e) {
            PayLog.info("获取支付结果异常 e [ " + Log.getStackTraceString(e) + " ] ");
            PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付弹窗回调异常：" + e.getMessage());
        }
    }

}
