/*
 * Starts WeChat, Alipay and QQ Wallet payments, plus WeChat and Alipay signing, and sends their
 * outcomes back to the caller. Every start method first stores the caller's Handler and PaySource
 * in this shared singleton and rejects an empty parameter string. It then builds the SDK request
 * or ACTION_VIEW intent and, except for Alipay payment, which runs the Alipay PayTask on a worker
 * thread, checks that the target app is installed. Failures found here go straight to the
 * registered PayCallBack through notifyPayResult. Later results arrive through the on...Result
 * methods, which post a Message to the stored Handler with a per-flow what code and the source
 * position in arg1. Each start call overwrites handler and paySource, so a late result goes to
 * whichever caller started last.
 */
package pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.baidu.homework.common.log.CommonLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.syronix.pay.R;
import com.syronix.pay.pay.PayCallBack;
import com.syronix.pay.pay.PayResultStatus;
import com.syronix.pay.pay.PaySource;
import com.dradenor.activity.result.ActivityResultManager;
import com.dradenor.activity.result.IActivityResultCallback;

import app.tags.ActivityResult2;
import pay.sdk.PayCallbackHandler;
import pay.stats.PayActivityWatcher;
import pay.stats.PayLog;
import pay.stats.PayStats;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInstance {
    /**
     * Public and not final, so it can be replaced from outside; getInstance fills it only when it
     * is null.
     */
    public static PayInstance instance;

    /**
     * Receives synchronous failure statuses from notifyPayResult; while it is null those statuses
     * are dropped.
     */
    public PayCallBack payCallBack;
    /**
     * Set by every start method; until then the on...Result methods log and discard their result.
     */
    public Handler handler = null;
    /**
     * Assigned in the same start call as handler; getPos feeds Message.arg1 and getText labels
     * every stats entry.
     */
    public PaySource paySource = null;

    /**
     * Double-checked locking creates the instance once; the constructor is public, so this only
     * holds for callers that go through here.
     */
    public static PayInstance getInstance() {
        if (instance == null) {
            synchronized (PayInstance.class) {
                if (instance == null) {
                    instance = new PayInstance();
                }
            }

        }
        return instance;
    }


    public final CommonLog logger;

    public PayInstance() {
        logger = CommonLog.getLog("zyb_pay "+PayInstance.class.getSimpleName());
        logger.e("PayInstance init");
    }


    /**
     * 支付宝签约回调
     */
    public void onAlipaySignResult() {

        PayLog.info("支付宝签约回调");

        // With no start call made yet there is no target, so the signing result is only logged.
        if (handler == null) {
            PayLog.info("支付宝签约回调 handler == null ");
            return;
        }

        Message message = Message.obtain();
        // 1223 is the same type code startAlipaySign passes to notifyPayResult and PayStats,
        // letting the handler treat both paths alike.
        message.what = 1223;
        // paySource is set in the same start call as handler, so it is present whenever the
        // handler check above passes.
        message.arg1 = paySource.getPos();
        handler.sendMessage(message);
    }

    /**
     * 微信签约回调
     */
    public void onWXSignResult() {

        PayLog.info("微信签约回调");

        if (handler == null) {
            PayLog.info("微信签约回调 handler == null ");
            return;
        }

        Message message = Message.obtain();
        // 1121 matches the type code used throughout startWXSign.
        message.what = 1121;
        message.arg1 = paySource.getPos();
        handler.sendMessage(message);
    }

    /**
     * 微信支付回调
     *
     * @param resp 微信支付回调信息
     */
    public void onWXPayResult(BaseResp resp) {

        PayLog.info("微信支付回调");

        // resp is dereferenced here before the handler check, so a null resp throws even when no
        // handler is set.
        PayLog.debug("PayInstance.handleWXPayResult ,errStr = [" + resp.errStr + "]" +
                ",errCode = [" + resp.errCode + "]" +
                ",transaction = [" + resp.transaction + "]" +
                ",openId = [" + resp.openId + "]"
        );


        if (handler == null) {
            PayLog.info("微信支付回调 handler == null ");
            return;
        }


        Message message = Message.obtain();
        // 2 matches the WeChat payment type code in startWXPay; obj carries the raw BaseResp for
        // the handler to read errCode from.
        message.what = 2;
        message.arg1 = paySource.getPos();
        message.obj = resp;
        handler.sendMessage(message);
    }

    /**
     * QQ钱包支付回调
     *
     * @param response 支付回调信息
     */
    public void onQQPayResult(BaseResponse response) {

        PayLog.info("QQ支付回调");

        // As with WeChat, response is read before the handler check.
        PayLog.debug("PayInstance.handleQQPayResult ,isSuccess = [" + response.isSuccess() + "]" +
                ",retCode = [" + response.retCode + "]" +
                ",apiName = [" + response.apiName + "]" +
                ",retMsg = [" + response.retMsg + "]"
        );

        if (handler == null) {
            PayLog.info("QQ支付回调 handler == null ");
            return;
        }

        Message message = Message.obtain();
        // 3 matches the QQ Wallet type code in startQQPay; obj carries the raw BaseResponse.
        message.what = 3;
        message.arg1 = paySource.getPos();
        message.obj = response;
        handler.sendMessage(message);
    }

    /**
     * Static wrapper used from the anonymous Runnable in startAlipayPay; the status reaches the
     * callback on that worker thread.
     */
    public static void dispatchStatus(PayInstance instance, PayResultStatus status, int type) {
        instance.notifyPayResult(status, type);
    }


    /**
     * Runs the callback on the calling thread, synchronously, with the same type code the caller
     * logs to PayStats.
     */
    public final void notifyPayResult(PayResultStatus status, int type) {
        if (payCallBack != null) {
            payCallBack.handleStatus(status, type);
        }
    }

    /**
     * 调微信签约
     *
     * @param activity Activity
     * @param handler  PayHandler
     * @param jsonStr  微信签约所需参数
     */
    public void startWXSign(@NonNull Activity activity, @NonNull Handler handler, @NonNull String jsonStr, @NonNull PaySource source) {

        // Stored before any validation, so onWXSignResult can route a result for this request even
        // if a check below fails.
        this.handler = handler;
        paySource = source;

        logger.e("微信签约开始");
        PayLog.debug("微信签约 json参数：" + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            PayLog.info("签约失败,参数为空");
            PayStats.logFail(1121, paySource.getText(), -6001, "empty_param");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1121);
            return;
        }

        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        try {
            // Both appid and pre_entrustweb_id are required; a missing key throws and is reported
            // below as PAY_FAIL_PARAM with code -6002.
            JSONObject jsonObject = new JSONObject(jsonStr);

            req.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<>();
            String appId = jsonObject.getString("appid");
            queryInfo.put("appid", appId);
            queryInfo.put("pre_entrustweb_id", jsonObject.getString("pre_entrustweb_id"));
            req.queryInfo = queryInfo;
            // The appid from the request becomes the global WeChat id, which registerApp below
            // reads back.
            PayConfig.setWxAppId(appId);

            // Logged before the install check, so a not_install failure still follows a start
            // entry.
            PayStats.logStart(1121, paySource.getText(), "");

        } catch (Exception e) {
            PayLog.info("微信签约参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1121);
            PayStats.logFail(1121, paySource.getText(), -6002, "error_param");
            return;
        }


        IWXAPI api = null;
        try {
            // Catching Throwable turns SDK errors that are not Exceptions, such as linkage errors,
            // into a parameter failure.
            api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(PayConfig.getWxAppId());
        } catch (Throwable e) {
            PayLog.info("签约失败,注册失败 e [ " + Log.getStackTraceString(e) + " ]");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1121);
            PayStats.logFail(1121, paySource.getText(), -6002, "error_param_register_error");
            return;
        }

        if (!api.isWXAppInstalled()) {
            PayStats.logFail(1121, paySource.getText(), -6003, "not_install");
            PayLog.info("签约失败,没有安装微信");
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL, 1121);
            return;
        }

        // Registered only after the install check passes, right before the request leaves for
        // WeChat.
        PayActivityWatcher.register();

        // A false return is reported as PAY_FAIL_CLIENT_NO_SUPPORT_API; the closing log line still
        // runs either way.
        boolean res = api.sendReq(req);
        if (!res) {
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_SUPPORT_API, 1121);
            PayStats.logFail(1121, paySource.getText(), -8002, "error_param");
        }

        PayLog.info("开始发起微信签约");
    }

    /**
     * 调支付宝签约
     *
     * @param activity Activity
     * @param handler  PayHandler
     * @param jsonStr  支付宝签约所需参数
     */
    public void startAlipaySign(@NonNull final Activity activity, @NonNull Handler handler, @NonNull String jsonStr, @NonNull final PaySource source, final boolean isDefaultResult) {

        this.handler = handler;
        this.paySource = source;

        logger.e("支付宝签约开始");
        PayLog.debug("支付宝签约 json参数：" + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            PayLog.info("签约失败,参数为空");
            PayStats.logDeprecatedEvent("AT_PAY_NO_PARAM", "type", "1223", "source", source.getText());
            PayStats.logFail(1223, source.getText(), -6002, "error_param");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1223);
            return;
        }

        String sPayParams = jsonStr;
        // A ready alipays URL is used as is; anything else is treated as a URL whose query becomes
        // the sign_params value.
        if (!jsonStr.startsWith("alipays://platformapi/startapp")) {
            try {

                String temp = jsonStr.substring(jsonStr.indexOf('?') + 1);
                String param = URLEncoder.encode(temp, "UTF-8");

                String alipayJumpUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + param;

                PayLog.debug("支付宝签约, 参数：" + alipayJumpUrl);

                sPayParams = alipayJumpUrl;
            } catch (Exception e) {
                PayLog.info("签约参数处理失败 e [ " + Log.getStackTraceString(e) + " ] ");
                notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1223);
                return;
            }
        }


        Uri alipayURI = Uri.parse(sPayParams);
        final Intent intent = new Intent(Intent.ACTION_VIEW, alipayURI);

        // resolveActivity returns null when no installed app handles the alipays scheme.
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());

        if (componentName == null || "".equals(componentName)) {
            PayLog.info("签约失败,没有安装支付宝");
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL, 1223);
            PayStats.logFail(1223, source.getText(), -6003, "not_install");
            return;
        }

        // The out trade number is taken from the final URL, so for a built URL the lookup runs
        // over the encoded sign_params.
        PayStats.logStart(1223, source.getText(), getOutTradeNo(sPayParams));


        // Request code 1008 ties the launch to the result registered below.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, 1008);
            }
        };

        // When true, the launch waits for the manager's onRequestCodeGet and the result code goes
        // to PayCallbackHandler; otherwise the activity starts at once and the result reaches the
        // activity's own onActivityResult.
        if (isDefaultResult) {
            // the result is delivered through the activity result manager
            ActivityResultManager.getInstance().register(activity, 1008, new IActivityResultCallback() {
                @Override
                public void onActivityResult(@NonNull ActivityResult2 result) {
                    PayCallbackHandler.getInstance().handleAlipayResult(result.getResultCode());
                }

                @Override
                public void onRequestCodeGet(int requestCode) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * URL-decodes the whole string, splits it on '&', strips the biz_content= prefix from any
     * piece that mentions biz_content and reads out_trade_no from that JSON. The last matching
     * piece wins, and any failure is logged and leaves "". Example:
     * "biz_content=%7B%22out_trade_no%22%3A%22A1%22%7D&sign=x" decodes to
     * "biz_content={"out_trade_no":"A1"}&sign=x" and yields "A1".
     */
    public static String getOutTradeNo(String aliPayParams) {
        String aliPayOutTradeNo = "";
        try {
            String str = URLDecoder.decode(aliPayParams, "UTF-8");
            String[] p = str.split("&");
            for (String s : p) {
                if (s.contains("biz_content")) {
                    String order = s.replace("biz_content=", "");
                    JSONObject orderDetail = new JSONObject(order);
                    aliPayOutTradeNo = orderDetail.getString("out_trade_no");
                }
            }
        } catch (Exception e) {
            PayLog.error(e);
        }
        return aliPayOutTradeNo;
    }

    /**
     * 调支付宝支付
     *
     * @param activity Activity
     * @param handler  PayHandler
     * @param jsonStr  支付宝支付所需参数
     */
    public void startAlipayPay(@NonNull final Activity activity, @NonNull final Handler handler, @NonNull final String jsonStr, @NonNull final PaySource source) {

        this.handler = handler;
        paySource = source;

        logger.e("支付宝支付开始");
        PayLog.debug("支付宝支付参数：" + jsonStr);


        // The click is counted before the empty check, so empty requests appear in both click and
        // no-param events.
        PayStats.logDeprecatedEvent("AT_PAY_CLICK", "type", "1", "source", source.getText());


        if (TextUtils.isEmpty(jsonStr)) {
            PayLog.info("支付失败,参数为空");

            PayStats.logDeprecatedEvent("AT_PAY_NO_PARAM", "type", "1", "source", source.getText());
            PayStats.logFail(1, source.getText(), -6001, "empty_param");

            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 1);
            return;
        }

        // PayTask.pay blocks until the Alipay flow ends, so it runs on the new thread started
        // below and not on the caller's thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {


                try {
                    PayTask alipay = new PayTask(activity);
                    String result = alipay.pay(jsonStr, true);
                    // sendMessage from the worker thread delivers the raw result string on the
                    // handler's own looper under what 1.
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = source.getPos();
                    message.obj = result;
                    handler.sendMessage(message);

                    // Logged only after pay has returned, so the start entry comes after the
                    // outcome has already been posted.
                    PayStats.logStart(1, source.getText(), getOutTradeNo(jsonStr));

                } catch (Exception e) {
                    // Any exception while launching or paying is reported as PAY_FAIL through the
                    // callback, on the worker thread.
                    dispatchStatus(PayInstance.this, PayResultStatus.PAY_FAIL, 1);
                    PayLog.info("支付失败 e[ " + Log.getStackTraceString(e) + " ]");
                    PayStats.logDeprecatedEvent("AT_PAY_OTHER_ERROR", "source", source.getText(), "detail", "支付宝sdk调起异常：" + e.getMessage());
                    PayStats.logFail(1, source.getText(), -8000, "支付宝sdk调起异常：" + e.getMessage());
                }
            }
        };


        PayLog.info(activity.getString(R.string.pay_start_buy));
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付,向微信发起支付请求
     *
     * @param activity Activity
     * @param handler  PayHandler
     * @param jsonStr  微信支付所需参数
     */
    public void startWXPay(@NonNull Activity activity, @NonNull Handler handler, @NonNull String jsonStr, @NonNull PaySource source) {
        this.handler = handler;
        paySource = source;

        logger.e("微信支付开始");
        PayLog.debug("微信支付 json参数：" + jsonStr);


        PayStats.logDeprecatedEvent("AT_PAY_CLICK", "type", "2", "source", source.getText());

        if (TextUtils.isEmpty(jsonStr)) {
            PayStats.logDeprecatedEvent("AT_PAY_NO_PARAM", "type", "2", "source", source.getText());
            PayStats.logFail(2, source.getText(), -6001, "empty_param");

            PayLog.info("支付失败,参数错误");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 2);
            return;
        }

        PayReq wchatPayReq = new PayReq();

        try {
            JSONObject payJson = new JSONObject(jsonStr);

            // All seven fields are required; a missing key throws JSONException and ends the
            // request as PAY_FAIL_PARAM.
            wchatPayReq.appId = payJson.getString("appid");
            wchatPayReq.partnerId = payJson.getString("partnerid");
            wchatPayReq.prepayId = payJson.getString("prepayid");
            wchatPayReq.packageValue = payJson.getString("package");
            wchatPayReq.nonceStr = payJson.getString("noncestr");
            wchatPayReq.timeStamp = payJson.getString("timestamp");
            wchatPayReq.sign = payJson.getString("sign");

            // Stores the request's appid globally so registerApp below uses it.
            PayConfig.setWxAppId(wchatPayReq.appId);

            // The prepay id serves as the order id in the start stats entry.
            PayStats.logStart(2, source.getText(), wchatPayReq.prepayId);

        } catch (JSONException e) {
            PayLog.info("微信支付参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 2);
            PayStats.logFail(2, source.getText(), -6002, "error_param");
            return;
        }

        IWXAPI api = null;
        try {
            api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(PayConfig.getWxAppId());
        } catch (Throwable e) {
            PayLog.info("注册失败 e [ " + Log.getStackTraceString(e) + " ]");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 2);
            PayStats.logFail(2, source.getText(), -6002, "error_param_register_error");
            return;
        }

        if (!api.isWXAppInstalled()) {

            PayStats.logDeprecatedEvent("AT_PAY_WX_NOT_INSTALL", "source", source.getText());
            PayStats.logFail(2, source.getText(), -6003, "not_install");

            PayLog.info("支付失败,没有安装微信");
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL, 2);
            return;
        }

        // A false return becomes PAY_FAIL_CLIENT_NO_SUPPORT_API; no result will arrive through
        // onWXPayResult for that request.
        boolean res = api.sendReq(wchatPayReq);
        if (!res) {
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_SUPPORT_API, 2);
            PayStats.logFail(2, source.getText(), -8002, "error_param");
        }

        PayLog.info(activity.getString(R.string.pay_start_buy));
    }

    /**
     * QQ钱包支付,向QQ钱包发起支付请求
     *
     * @param activity Activity
     * @param handler  PayHandler
     * @param jsonStr  QQ钱包支付所需参数
     * @param source   支付来源
     */
    public void startQQPay(@NonNull Activity activity, @NonNull Handler handler, @NonNull String jsonStr, @NonNull PaySource source) {
        this.handler = handler;
        paySource = source;

        logger.e("QQ钱包支付开始");
        PayLog.debug("QQ支付 json参数：" + jsonStr);

        PayStats.logDeprecatedEvent("AT_PAY_CLICK", "type", "3", "source", source.getText());

        if (TextUtils.isEmpty(jsonStr)) {
            PayLog.info("支付失败,参数为空");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 3);

            PayStats.logDeprecatedEvent("AT_PAY_NO_PARAM", "type", "3", "source", source.getText());
            PayStats.logFail(3, source.getText(), -6001, "empty_param");

            return;
        }

        PayApi payApi = new PayApi();

        try {
            JSONObject sourcePaySign = new JSONObject(jsonStr);

            // Every key except pubAcc and pubAccHint is required; those two default to "". A
            // missing required key ends in PAY_FAIL_PARAM.
            payApi.appId = sourcePaySign.getString("appId");
            // The serial number is fixed at "1" for every request.
            payApi.serialNumber = "1";
            payApi.callbackScheme = PayConfig.getQqCallbackScheme();
            payApi.tokenId = sourcePaySign.getString("tokenId");
            payApi.pubAcc = sourcePaySign.optString("pubAcc", "");
            payApi.pubAccHint = sourcePaySign.optString("pubAccHint", "");
            payApi.nonce = sourcePaySign.getString("nonce");
            payApi.timeStamp = sourcePaySign.getLong("timeStamp");
            payApi.bargainorId = sourcePaySign.getString("bargainorId");
            payApi.sig = sourcePaySign.getString("sig");
            payApi.sigType = sourcePaySign.getString("sigType");

            // Also rebuilds PayConfig's QQ callback scheme from this appId.
            PayConfig.setQqAppId(payApi.appId);

            PayStats.logStart(3, source.getText(), payApi.tokenId);

        } catch (JSONException e) {
            PayLog.info("QQ支付参数，Json解析错误");
            PayStats.logFail(3, source.getText(), -6002, "error_param");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 3);
            return;
        }

        // Uses the appId just stored by setQqAppId.
        IOpenApi openApi = OpenApiFactory.getInstance(activity, PayConfig.getQqAppId());

        boolean isInstalled = openApi.isMobileQQInstalled();
        if (!isInstalled) {

            PayLog.info("支付失败,没有安装qq");
            PayStats.logDeprecatedEvent("AT_PAY_QQ_NOT_INSTALL", "source", source.getText());
            PayStats.logFail(3, source.getText(), -6003, "not_install");
            notifyPayResult(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL, 3);
            return;
        }

        // Checked only after QQ is known to be installed, so an old QQ reports
        // PAY_FAIL_LOW_VERSION rather than not installed.
        if (!openApi.isMobileQQSupportApi("pay")) {
            PayLog.info("支付失败,qq版本太低");
            PayStats.logDeprecatedEvent("AT_PAY_QQ_NOT_INSTALL", "source", source.getText());
            PayStats.logFail(3, source.getText(), -8001, "version_not_support");
            notifyPayResult(PayResultStatus.PAY_FAIL_LOW_VERSION, 3);
            return;
        }

        // execApi runs only when the SDK's own check passes; otherwise PAY_FAIL_PARAM goes to the
        // callback.
        if (payApi.checkParams()) {
            openApi.execApi(payApi);
            PayLog.info(activity.getString(R.string.pay_start_buy));
        } else {
            PayLog.info("QQ支付参数，校验失败");
            notifyPayResult(PayResultStatus.PAY_FAIL_PARAM, 3);
        }
    }


    /**
     * Only one callback is kept; setting a new one replaces the old, and null stops delivery.
     */
    public void setPayCallBack(PayCallBack callBack) {
        this.payCallBack = callBack;
    }


}
