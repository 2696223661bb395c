/*
 * Process-wide payment settings held in a singleton, made up of per-channel support flags and a
 * test-mode flag, which PaySdk.init returns so setup calls can be chained. The enable methods and
 * setTestMode return this to allow chaining, and every flag starts out false.
 */
package pay.sdk;

import pay.stats.PayLog;

public class PayConfig {
    public boolean testMode = false;
    /**
     * PayCallbackHandler checks this before Alipay payment and signing, but a false value only
     * produces a warning log.
     */
    public boolean aliSupport = false;
    public boolean qqSupport = false;
    public boolean weChatSupport = false;
    public String channelInfo = "";

    public static PayConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public static class ConfigHolder {
        public static PayConfig INSTANCE = new PayConfig();
    }

    public PayConfig () {

    }

    public PayConfig enableAliSupport() {
        PayLog.log("paySdk addAliSupport");
        this.aliSupport = true;
        return this;
    }

    public PayConfig enableWeChatSupport() {
        PayLog.log("paySdk addWeiXinSupport");
        this.weChatSupport = true;
        return this;
    }

    /**
     * Only writes a log entry and changes no state.
     */
    public void endInit() {
        PayLog.log("paySdk init end");
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isAliSupported() {
        return aliSupport;
    }

    public boolean isQqSupported() {
        return qqSupport;
    }

    public boolean isWeChatSupported() {
        return weChatSupport;
    }

    public PayConfig setTestMode(boolean testMode) {
        PayLog.log(testMode ? "开启测试模式" : " 关闭测试");
        this.testMode = testMode;
        return this;
    }
}
