package h.a0.pay;

import pay.stats.PayLog;

/**
 * 支付sdk
 */

public class PaySdk {
    /**
     * 支付SDK是否已经初始化
     */
    private volatile static boolean initialized=false;

    /**
     * init paySdk
     */
    public static PaySdkConfig init(){
        // The flag is set before any option is applied, so startPay passes its init check even if
        // finishInit is never called.
        initialized =true;
        PayLog.logError("paySdk init start");
        return PaySdkConfig.getInstance();
    }

    /**
     * 是否开启测试模式
     * @return true 开启测试模式
     */
    public static boolean isTestMode() {
       return PaySdkConfig.getInstance().isTestMode();
    }

    /**
     * 初始化是否完成
     * @return true 已经初始化
     */
    public static boolean isInitialized(){
        return PaySdk.initialized;
    }

    /**
     * 同步支付状态
     * @param paying  true 支付中
     */
    public static  void setPaying(boolean paying){
    }
}
