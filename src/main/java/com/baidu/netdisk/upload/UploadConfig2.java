/*
 * Holds the settings an upload task reads while it runs. The nested Builder collects them with
 * defaults, and the private constructor copies the Builder's fields once at build(). After that,
 * the Wi-Fi switcher can only be reached through isWifiDetectionEnabled.
 */
package com.baidu.netdisk.upload;

import com.baidu.netdisk.upload.transmitter.ratecaculator.IRateCalculator;
import com.baidu.netdisk.upload.transmitter.statuscallback.IStatusCallback;
import com.baidu.netdisk.upload.transmitter.wifisetting.DefaultWiFiDetectionSwitcher;
import com.baidu.netdisk.upload.transmitter.wifisetting.IWiFiDetectionSwitcher;

public final class UploadConfig2 {

    public boolean debugMode;

    public boolean autoRetry;

    public IRateCalculator rateCalculator;

    public IStatusCallback statusCallback;

    /**
     * Kept private so every query goes through isWifiDetectionEnabled, which absorbs a
     * SecurityException from the switcher.
     */
    private IWiFiDetectionSwitcher wifiDetectionSwitcher;

    private UploadConfig2(Builder builder) {
        this.autoRetry = builder.autoRetry;
        this.rateCalculator = builder.rateCalculator;
        this.statusCallback = builder.statusCallback;
        this.wifiDetectionSwitcher = builder.wifiDetectionSwitcher;
        this.debugMode = builder.debugMode;
    }

    /**
     * A SecurityException counts as detection off, so shouldWaitForWifi then returns false and the
     * task does not wait for Wi-Fi.
     */
    public final boolean isWifiDetectionEnabled() {
        try {
            return this.wifiDetectionSwitcher.isEnable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * True only when a calculator was assigned, so callers can check before using the public
     * field.
     */
    public final boolean hasRateCalculator() {
        return this.rateCalculator != null;
    }

    /**
     * The defaults are debug off, retry on, no status callback or rate calculator, and a
     * DefaultWiFiDetectionSwitcher. build() copies whatever the fields hold at that moment.
     */
    public final static class Builder {

        public boolean debugMode = false;

        public boolean autoRetry = true;

        public IStatusCallback statusCallback = null;

        public IRateCalculator rateCalculator = null;

        public IWiFiDetectionSwitcher wifiDetectionSwitcher = new DefaultWiFiDetectionSwitcher();

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public final Builder setAutoRetry(boolean autoRetry) { this.autoRetry = autoRetry; return this; }

        public final Builder setDebugMode(boolean debugMode) { this.debugMode = debugMode; return this; }

        public final Builder setWifiDetectionSwitcher(IWiFiDetectionSwitcher switcher) { this.wifiDetectionSwitcher = switcher; return this; }

        public final Builder setStatusCallback(IStatusCallback callback) { this.statusCallback = callback; return this; }

        public final UploadConfig2 build() {
            return new UploadConfig2(this);
        }

    }

}
