/*
 * Turns a payment result, delivered as an Android Message, into a PayResultStatus, reports it, and
 * hands it to a listener. handleMessage takes the channel from msg.what and the entry point from
 * msg.arg1, then passes msg.obj to the matching handle* method. That method reads the
 * channel-specific payload and, where it has error details, reports the failure itself through
 * PayReporter. handleMessage then records a success, cancel or fail event and calls the listener,
 * which is fixed once at construction.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.log.CommonLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.syronix.pay.pay.PayResultStatus;
import com.syronix.pay.pay.PaySource;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import pay.stats.PayLog;
import pay.log.PayReporter;
import pay.result.PayResult;

/**
 * 此处主要用来处理各支付渠道的支付结果回调, 是支付完成后的支付结果回调实现类
 */
public class PayResultHandler extends Handler {

    /**
     * Resolved from the weak reference once at construction, so from then on the handler holds the
     * listener through this ordinary field.
     */
    public PayResultListener callback;
    public CommonLog log = CommonLog.getLog("" + PayResultHandler.class.getSimpleName());

    /**
     * 调用者的activity
     */
    public PayResultHandler(WeakReference<PayResultListener> listenerWeakReference) {

        // Dereferencing here makes construction fail at once if the listener has already been
        // collected, rather than silently dropping results later.
        this.callback = listenerWeakReference.get();

        if (callback == null) {
            PayLog.logError("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
    }

    @Override
    public void handleMessage(Message msg) {

        // The field is public and non-final, so it can be cleared after construction; results
        // arriving then are logged and dropped without any report.
        if (callback == null) {
            PayLog.logError("payCallBack是空");
            return;
        }

        // getSourceName is called on this value in every report below without a null check.
        PaySource paySource = PaySource.fromValue(msg.arg1);

        //默认是支付失败，后面可以根据情况修改
        PayResultStatus payResultStatus = PayResultStatus.PAY_FAIL;

        //msg.what 是支付渠道
        switch (msg.what) {
            // msg.what picks the parser and is also passed to the reports and the listener; a
            // value not listed here skips parsing and is reported and delivered as PAY_FAIL.
            case 1: {

                payResultStatus = handleAlipayResult(msg, paySource);
                break;
            }
            case 1223: {

                payResultStatus = handleAliPeriod(msg, paySource);
                break;
            }
            case 3: {

                payResultStatus = handleQqResult(msg, paySource);
                break;
            }
            case 15: {

                payResultStatus = handleJdResult(msg, paySource);
                break;
            }
            case 2: {

                payResultStatus = handleWechatResult(msg, paySource);
                break;
            }
            default: {
            }

        }
        //根据状态，进行统计
        if (payResultStatus == PayResultStatus.PAY_SUCCESS) {
            // Success and cancel are sent both as a legacy event and through the newer report
            // path. Failures get only the legacy event here, because the handle* methods send
            // reportPayFailure themselves where they have error details.
            PayReporter.reportDeprecatedEvent("AT_PAY_SUCCEED", "type", msg.what + "", "source", paySource.getSourceName());

            PayReporter.reportPaySuccess(msg.what, paySource.getSourceName());

        } else if (payResultStatus == PayResultStatus.PAY_CANCEL) {
            PayReporter.reportDeprecatedEvent("AT_PAY_CANCEL", "type", msg.what + "", "source", paySource.getSourceName());

            PayReporter.reportPayCancel(msg.what, paySource.getSourceName());

        } else {
            PayReporter.reportDeprecatedEvent("AT_PAY_FAIL", "type", msg.what + "", "source", paySource.getSourceName());

        }

        //回调处理支付状态时有可能抛出异常，此处需要捕获
        try {
            // The listener runs after reporting, so a listener that throws cannot suppress the
            // statistics; its exception is logged and reported rather than propagated out of
            // handleMessage.
            callback.onPayStatus(payResultStatus, msg.what);

        } catch (Throwable e) {
            PayLog.logError("" + Log.getStackTraceString(e) + " ] ");
            PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail", e.getMessage() + "");
        }
    }

    /**
     * 支付宝支付回调处理
     */
    public final PayResultStatus handleAlipayResult(Message msg, PaySource paySource) {
        PayResultStatus payResultStatus = PayResultStatus.PAY_FAIL;

        // msg.obj must be the raw result String; PayResult parses it, and only its resultStatus
        // decides the outcome.
        PayResult payResult = new PayResult((String) msg.obj);

        String resultStatus = payResult.getResultStatus();

        PayLog.logErrorIfDebug("" + resultStatus + "" + payResult.toString() + "");

        // 判断resultStatus 为“9000”或者“8000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            payResultStatus = PayResultStatus.PAY_SUCCESS;
            PayLog.logError("支付宝支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {

            //8000 是小概率状态，当成支付成功来处理

            log.e("支付宝支付8000，小概率事件");

            PayLog.logError("");

            payResultStatus = PayResultStatus.PAY_SUCCESS;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            payResultStatus = PayResultStatus.PAY_CANCEL;

            PayLog.logError("");

        } else if (TextUtils.equals(resultStatus, "6002")) {
            // "6002" gets its own PAY_FAIL_NET status, which handleMessage reports under the fail
            // event like any status that is neither success nor cancel.
            payResultStatus = PayResultStatus.PAY_FAIL_NET;

            PayLog.logError("");

            PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail", "");

            //网络问题
            try {
                // parseInt is guarded because resultStatus comes from the payload: "6002" is sent
                // as error code 6002, while a null or non-numeric status throws and only this
                // failure report is skipped.
                PayReporter.reportPayFailure(1, paySource.getSourceName(), Integer.parseInt(resultStatus), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other status, including null, is a failure; the whole parsed result goes into
            // both the legacy detail and the failure description.
            payResultStatus = PayResultStatus.PAY_FAIL;
            PayLog.logError("");
            PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail", "" + payResult.toString());

            //错误码就是resultStatus,错误描述是返回结果
            try {
                PayReporter.reportPayFailure(1, paySource.getSourceName(), Integer.parseInt(resultStatus), payResult.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return payResultStatus;
    }

    /**
     * 微信支付
     */
    public final PayResultStatus handleWechatResult(Message msg, PaySource paySource) {
        PayResultStatus payResultStatus = PayResultStatus.PAY_FAIL;
        //微信支付回调的封装出来的是一个BaseResp对象
        BaseResp resp = (BaseResp) msg.obj;

        PayLog.logErrorIfDebug("" + resp.errCode + "" + resp.errStr + "");

        // Only ERR_OK and ERR_USER_CANCEL change the status. ERR_COMM is reported with errStr,
        // openId and transaction joined by commas, and any other code returns PAY_FAIL with no
        // failure report from here.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

            // 微信支付成功

            PayLog.logError("微信支付成功");

            payResultStatus = PayResultStatus.PAY_SUCCESS;

        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // 取消
            PayLog.logError("");
            payResultStatus = PayResultStatus.PAY_CANCEL;

        } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
            PayLog.logError("");
//            错误描述 ：返回结果+","+openId+","+transaction
            PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail", resp.errStr + "");

            PayReporter.reportPayFailure(2, paySource.getSourceName(), resp.errCode, resp.errStr + "," + resp.openId + "," + resp.transaction);

        }

        return payResultStatus;
    }

    /**
     * qq支付
     */
    public final PayResultStatus handleQqResult(Message msg, PaySource paySource) {
        PayResultStatus payResultStatus = PayResultStatus.PAY_FAIL;
        BaseResponse baseResponse = (BaseResponse) msg.obj;

        PayLog.logErrorIfDebug("" + baseResponse.retCode + "" + baseResponse.retMsg + "");

        // Only a PayResponse is interpreted; any other BaseResponse returns PAY_FAIL without a
        // failure report.
        if (baseResponse instanceof PayResponse) {

            // 转成正确的类型
            PayResponse payResponse = (PayResponse) baseResponse;

            if (payResponse.isSuccess()) {
                // A successful response with isPayByWeChat set keeps the initial PAY_FAIL.
                if (!payResponse.isPayByWeChat()) {
                    PayLog.logError("");
                    payResultStatus = PayResultStatus.PAY_SUCCESS;
                }
            } else if (baseResponse.retCode == -1 || baseResponse.retMsg.contains("用户主动放弃支付")) {

                PayLog.logError("");
                //用户取消支付
                payResultStatus = PayResultStatus.PAY_CANCEL;

            } else {
                PayLog.logError("");

                PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail",
                        baseResponse.retCode + "" + baseResponse.retMsg);

                //错误码以及错误描述 ：错误码、返回结果
                PayReporter.reportPayFailure(3, paySource.getSourceName(), baseResponse.retCode, baseResponse.retMsg);
            }

        }
        return payResultStatus;
    }

    /**
     * 京东支付
     */
    public final PayResultStatus handleJdResult(Message msg, PaySource paySource) {
        PayResultStatus payResultStatus = PayResultStatus.PAY_FAIL;

        //根据返回数据payStatus的值判断支付结果
        String jdPaySourceData = (String) msg.obj;

        PayLog.logErrorIfDebug("" + jdPaySourceData + "");

        // Malformed JSON or a missing payStatus throws JSONException, which is logged and leaves
        // PAY_FAIL with no failure report.
        try {
            JSONObject jsonObject = new JSONObject(jdPaySourceData);
            String payStatus = jsonObject.getString("payStatus");

            if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                payResultStatus = PayResultStatus.PAY_SUCCESS;
            } else if ("JDP_PAY_CANCEL".equals(payStatus)) {
                payResultStatus = PayResultStatus.PAY_CANCEL;
            } else if ("JDP_PAY_NOTHING".equals(payStatus)) {
                // PAY_JD_NOTHING is neither success nor cancel, so handleMessage reports it under
                // the fail event.
                payResultStatus = PayResultStatus.PAY_JD_NOTHING;

            } else {
                PayReporter.reportDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", paySource.getSourceName(), "detail", jdPaySourceData + "");
                //错误码以及错误描述 ：错误码、返回结果
                //错误是，其他;
                PayReporter.reportPayFailure(15, paySource.getSourceName(), -6004, jdPaySourceData);
            }


        } catch (JSONException e) {
            PayLog.logError("" + Log.getStackTraceString(e) + " ] ");

            e.printStackTrace();
        }
        return payResultStatus;
    }

    /**
     * Reads nothing from msg and returns PAY_SUCCESS for every message, so for channel 1223 the
     * dispatch alone decides the outcome.
     */
    public final PayResultStatus handleAliPeriod(Message msg, PaySource paySource) {

        PayLog.logErrorIfDebug("");
        PayResultStatus payResultStatus = PayResultStatus.PAY_SUCCESS;


        return payResultStatus;
    }
}
