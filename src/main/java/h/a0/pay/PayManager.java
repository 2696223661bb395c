/*
 * Routes a payment request to the matching channel starter on the shared PayInstance and passes
 * the outcome back to the caller's PayResultCallback. startPay stores the callback and channel and
 * then dispatches on the channel number. Results arrive through onPayStatus, since this manager
 * registers itself as PayInstance's listener and wraps itself in the handler given to each
 * starter, or through the client forwarding WeChat, QQ or activity results into the handle
 * methods. Callback and channel are per-payment state shared by every path and are cleared after
 * each reported result.
 */
package h.a0.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.syronix.pay.pay.PayResultStatus;
import com.syronix.pay.pay.PaySource;

import h.a0.pay.callback.PayResultCallback;
import app.pay.PayInstance;
import app.pay.PayResultHandler;
import app.pay.PayResultListener;
import pay.stats.PayLog;

import java.lang.ref.WeakReference;

/**
 * 支付管理类
 */

@SuppressWarnings("unused")
public class PayManager implements PayResultListener {
    //支付结果回调
    private PayResultCallback payCallback;
    /**
     * Channel of the payment in progress, or -1 when none; handleAlipayContractResult acts only
     * while it is 1223.
     */
    private int payChannel;
    private Handler handler;

    /**
     * Runs once, when the holder class first loads: it builds the handler passed to every starter
     * and registers this manager as PayInstance's listener.
     */
    private PayManager(){
        handler=new PayResultHandler(new WeakReference<PayResultListener>(this));
        this.payChannel=-1;
        PayInstance.getInstance().setListener(this);
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class PayManagerHolder {
        private static PayManager instance =new PayManager();
    }

    public static PayManager getInstance(){
        return PayManagerHolder.instance;
    }

    /**
     * 结果返回
     * @param status 支付结果状态
     */
    @Override
    public void onPayStatus(@NonNull PayResultStatus status,final int payChannel) {
        // resetState below clears the callback, so only the first result after a startPay reaches
        // it; later results are only logged as having no callback.
        if(payCallback!=null){
            PayLog.logError("支付结果 result [ "+status.b()+" ]  status [ "+status.a()+" ]");
            payCallback.onPayFinished(status.a(),payChannel,status.b());
        }else{
            PayLog.logError("支付结果 result [ "+status.b()+" ]  status [ "+status.a()+" ] ,but payResultCallBack is null");
        }
        resetState();
    }

    /**
     * 检测是否支持某种支付方式
     * @param isSupport true 支持
     * @param payTypeStr 支付方式名称
     */
    private void checkSupport(boolean isSupport,String payTypeStr){
        // An unsupported channel is only reported, not blocked, because startPay calls the channel
        // starter right after this; the toast appears only in QA or debug builds.
        if(!isSupport) {
            PayLog.logError("当前不支持" + payTypeStr);
            if (InitApplication.isQaOrDebug()) {
                DialogUtil.showToast("当前不支持" + payTypeStr);
            }
        }
    }

    /**
     * 处理支付宝签约结果
     * @param resultCode 支付渠道结果
     */
    private void handleAlipayContractResult(int resultCode) {
        // 匹配支付渠道
        if (payChannel == 1223) {
            // Decided by the stored channel rather than the result code, so this runs only when
            // the last startPay used 1223 and no result has reset the state since.
            PayLog.logError("开始处理支付宝签约结果...");
            PaySdk.setPaying(false);
            PayInstance.getInstance().handleAlipaySignResult();
        }
    }

    /**
     * 处理京东支付结果
     * @param resultCode 支付渠道结果
     */
    private void handleJdPayResult(int resultCode,final Intent data) {
        // Any result code other than 1024 is ignored by this method.
        if(resultCode== 1024){
            PayLog.logError("开始处理京东支付结果...");
            PaySdk.setPaying(false);
            // A missing Intent is reported at once as a failure on channel 15, which also clears
            // the stored callback.
            if (data == null) {
                onPayStatus(PayResultStatus.PAY_FAIL, 15);
                PayLog.logError("接收到京东支付结果为空, 抛出失败");
                return;
            }
            final String result = data.getStringExtra("jdpay_Result");
            if (!TextUtils.isEmpty(result)) {
                PayInstance.getInstance().handleJdPayResult(result);
            } else {
                // An empty jdpay_Result only logs; no status is reported here, so the callback
                // stays set.
                PayLog.logError("接收到京东支付结果, jdpay_Result为空...");
            }
        }
    }

    /**
     * 处理qq支付结果
     * @param res qq返回结果
     */
    public void handleQqPayResult(@NonNull BaseResponse res) {
        // The paying flag is cleared before the null check, so both branches end the paying state.
        PaySdk.setPaying(false);
        if (res == null) {
            onPayStatus(PayResultStatus.PAY_FAIL, 3);
            PayLog.logError("接收到qq支付结果为空, 抛出失败");
            return;
        }
        PayLog.logError("开始处理qq支付结果...");
        PayInstance.getInstance().handleQQPayResult(res);
    }

    /**
     * 处理微信支付
     * @param res 微信支付结果
     */
    public void handleWeixinPayResult(@NonNull BaseResp res){
        // Same shape as the QQ path, reporting failure on channel 2 when no response is given.
        PaySdk.setPaying(false);
        if(res==null){
            onPayStatus(PayResultStatus.PAY_FAIL,2);
            PayLog.logError("接收到微信支付结果为空, 抛出失败");
            return;
        }
        PayLog.logError("开始处理微信支付结果...");
        PayInstance.getInstance().handleWxPayResult(res);
    }



    /**
     * 重置支付状态
     */
    private void resetState(){
        // Called after every reported result, so a later result that arrives without a new
        // startPay finds no callback and channel -1.
        payCallback=null;
        payChannel=-1;
    }

    /**
     * 设置支付结果回调
     * @param payCallback  支付结果回调
     */
    public void setPayCallback(PayResultCallback payCallback) {
        // A null argument keeps the callback already stored; only resetState clears it.
        if(payCallback!=null) {
            this.payCallback = payCallback;
        }
    }

    /**
     * 开始支付
     * @param activity 支付页面activity
     * @param payInfo 支付json信息
     * @param payChannel 支付渠道 1 支付宝 2 微信 3 QQ 15 京东 1223 支付宝签约
     * @param paySource {@link PaySource}
     * @param payCallback 支付回调
     */
    public void startPay(@NonNull final Activity activity,
                         @NonNull String payInfo,
                         int payChannel,
                         int paySource,
                         @NonNull PayResultCallback payCallback){

        // Without PaySdk.init the request is dropped with only a log entry, and the callback is
        // never called.
        if(!PaySdk.isInitialized()){
            PayLog.logError("before startPay please init sdk use" +
                    " : ## PayCommon.init ##");
            return;
        }

        if(PaySdk.isTestMode()){
            PayLog.logError("支付sdk开启调试模式：支付信息会被打印，请确认是否是正式包！！！");
        }

        PayLog.logErrorIfDebug("startPay params payInfo [ "+payInfo+" ] payState [ "+payCallback+" ] " +
                "paySource [ "+paySource+" ] payChannel [ "+payChannel+" ] ");
        // Rejected before any state is stored, so an earlier payment's callback and channel stay
        // in place and this payCallback is not called.
        if (activity == null || TextUtil.isEmpty(payInfo)) {
            DialogUtil.showToast("支付失败");
            PayLog.logError("参数错误，结束支付");
            return;
        }else{
            // Paying is set before dispatch; the default and catch branches below clear it again
            // when no channel starts.
            PaySdk.setPaying(true);
        }
        final PaySource source = PaySource.a(paySource);
        // Stored before dispatch so that the default and catch branches, which report through
        // onPayStatus, reach this payCallback and channel.
        setPayCallback(payCallback);
        this.payChannel=payChannel;
        try {
            switch (payChannel) {
                case 1:
                    PayLog.logError("开始支付宝支付...");
                    checkSupport(PaySdkConfig.getInstance().isAliSupported(),"支付宝支付");
                    PayInstance.getInstance().startAlipayPay(activity, handler, payInfo, source);
                    break;
                case 2:
                    PayLog.logError("开始微信支付...");
                    checkSupport(PaySdkConfig.getInstance().isWeiXinSupported(),"微信支付");
                    PayInstance.getInstance().startWxPay(activity, handler, payInfo, source);
                    break;
                case 3:
                    PayLog.logError("开始QQ钱包支付...");
                    checkSupport(PaySdkConfig.getInstance().isQqSupported(),"qq支付");
                    PayInstance.getInstance().startQqPay(activity, handler, payInfo, source);
                    break;
                case 15:
                    PayLog.logError("开始京东支付...");
                    checkSupport(PaySdkConfig.getInstance().isJdSupported(),"京东支付");
                    PayInstance.getInstance().startJdPay(activity, handler, payInfo, source);
                    break;
                case 1223:
                    PayLog.logError("开始支付宝签约...");
                    checkSupport(PaySdkConfig.getInstance().isAliSupported(),"支付宝签约");
                    PayInstance.getInstance().startAlipaySign(activity, handler, payInfo, source);
                    break;
                default:
                    PayLog.logError("不支持的支付类型...");
                    PaySdk.setPaying(false);
                    // An unknown channel number, for example 7, is reported as PAY_NOT_SUPPORT_PAT
                    // with that same number, which also resets state.
                    onPayStatus(PayResultStatus.PAY_NOT_SUPPORT_PAT, payChannel);
            }
        } catch (Throwable e) {
            // Anything thrown by the support check or a starter becomes PAY_FAIL for the requested
            // channel, followed by a failure toast.
            e.printStackTrace();
            PaySdk.setPaying(false);
            PayLog.logError("支付失败 e [ "+Log.getStackTraceString(e)+" ]");
            onPayStatus(PayResultStatus.PAY_FAIL, payChannel);
            DialogUtil.showToast("支付失败");
        }
    }


    /**
     * 供客户端调用
     * @param resultCode 结果码
     * @param data 支付数据
     * */
    public void onActivityResult(int resultCode, Intent data){
        PayLog.logError("支付结果 resultCode [ "+resultCode+" ] data [ "+data+" ]");
        // The same result is offered to both handlers; each checks its own condition, result code
        // 1024 or stored channel 1223, and does nothing otherwise.
        handleJdPayResult(resultCode,data);
        handleAlipayContractResult(resultCode);
    }
}
