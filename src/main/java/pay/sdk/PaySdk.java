/*
 * Static entry point that marks the SDK ready, sets the log debug mode from the build type, and
 * returns the shared PayConfig for chained setup.
 */
package pay.sdk;

import com.baidu.homework.base.InitApplication;

import pay.stats.PayLog;

public class PaySdk {
    /**
     * Volatile so that a readiness flag set by init on one thread is visible on other threads;
     * nothing in this class resets it.
     */
    public static volatile boolean sdkReady;

    public static PayConfig init() {
        sdkReady = true;
        PayLog.setDebug(InitApplication.isQaOrDebug());
        PayLog.log("paySdk init start");
        PayConfig config = PayConfig.getInstance();
        return config;
    }

    public static boolean isTestMode() {
        return PayConfig.getInstance().isTestMode();
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static void setPaying(boolean isPaying) {

    }
}
