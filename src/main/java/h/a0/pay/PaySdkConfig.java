/*
 * Holds process-wide payment switches that PayManager reads before starting each channel.
 * PaySdk.init returns the singleton, which is then set up by chaining the enable and setTestMode
 * calls; each of these logs and returns this, while finishInit only logs. All flags start false.
 */
package h.a0.pay;

import pay.stats.PayLog;

/**
 * 支付sdk配置
 */

@SuppressWarnings("unused")
public class PaySdkConfig {
    /**
     * Read through PaySdk.isTestMode, which PayManager uses to log a warning on each startPay.
     */
    private boolean testMode=false;
    //支付宝
    private boolean aliSupported=false;
    //Qq
    private boolean qqSupported=false;
    //微信
    private boolean weixinSupported=false;
    //京东
    private boolean jdSupported=false;
    //预留参数
    private String extraInfo="";

    private PaySdkConfig(){}

    /**
     * Holder idiom gives one lazily created instance, so every caller sees the same flags.
     */
    private static class PaySdkConfigHolder{
        private static PaySdkConfig instance =new PaySdkConfig();
    }

    public static PaySdkConfig getInstance(){
        return PaySdkConfigHolder.instance;
    }

    /**
     * 支持支付宝
     * @return PaySdkConfig 实例
     */
    public PaySdkConfig enableAliSupport(){
        PayLog.logError("paySdk addAliSupport");
        // Enables both Alipay channel 1 and the Alipay contract channel 1223, since both check
        // this flag.
        aliSupported=true;
        return this;
    }

    /**
     * 支持微信sdk
     * @return PaySdkConfig 实例
     */
    public PaySdkConfig enableWeiXinSupport(){
        PayLog.logError("paySdk addWeiXinSupport");
        weixinSupported=true;
        return this;
    }

    public void finishInit(){
        PayLog.logError("paySdk init end");
    }

    // region get
    public String getExtraInfo(){
        return extraInfo;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isAliSupported() {
        return aliSupported;
    }

    public boolean isJdSupported() {
        return jdSupported;
    }

    public boolean isQqSupported() {
        return qqSupported;
    }

    public boolean isWeiXinSupported() {
        return weixinSupported;
    }

    //endregion
    public PaySdkConfig setTestMode(boolean test) {
        PayLog.logError(test?"开启测试模式":" 关闭测试");
        testMode=test;
        return this;
    }

}
