/*
 * Sets up logging at startup. In debug mode setupLogger runs at once; otherwise it runs from an
 * InitDispatcher callback, and only when CommonLog.isLogEnable returns true for the fixed string
 * argument.
 */
package app.common;

import com.baidu.homework.common.log.CommonLog;

import app.base.DeviceInfo2;
import app.startup.InitCallback;
import app.startup.InitDispatcher;
import h.c0.e.b;

public class LoggerInit {

    public static void initLogger() {
        boolean isDebugMode = DeviceInfo2.Companion.isDebugMode();
        if (isDebugMode) {
            setupLogger();
        } else {
            // Outside debug mode setup is deferred to the dispatcher's onInit, so no logger
            // configuration exists until that callback fires.
            InitDispatcher.addCallback(new InitCallback() {
                @Override
                public void onInit() {
                    if (CommonLog.isLogEnable("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQg4ScDPzIJpl/BdIGY4oSv9ZWhuU9qS4q6DWF\nZLFZ0yUG4ZnnEBF/yHAviYQrTbPnGGXmfGSXc8x1Q7cPpmT6FoBYi8NXQYxSrGf90dDNoFxMiwop\nhPgaA3Hc2qJpNZ7bEuyn585LEzcOHMSOy/NL2hdDJA4C2oHe3ssoqqBMWQIDAQAB")) {
                        setupLogger();
                    }
                }
            });
        }
    }

    public static void setupLogger() {
        // Builds a configuration object from a builder set with d(true) and e(2), then passes it
        // to h.c0.e.f_2.b.
        b.b_2 builder = new b.b_2();
        builder.d(true);
        builder.e(2);
        b conf = builder.c();
        h.c0.e.f_2.b(conf);
    }
}
