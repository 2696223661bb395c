/*
 * Extends the plugin base with a business-data action name and a shared counter, created lazily
 * under a lock, that hands out increasing request codes.
 */
package com.syronix.hybrid.plugin;

import com.baidu.homework.activity.web.actions.WebAction;

import java.util.concurrent.atomic.AtomicInteger;

public class HybridPlugin extends Plugin {
    public static final String ACTION_BUSINESS_DATA = "businessData";

    private static volatile AtomicInteger atomicInteger;
    public static int generateRequestCode() {
        if (atomicInteger == null) {
            synchronized (WebAction.class) {
                if (atomicInteger == null) {
                    // Starts at 1 and increments before returning, so the first generated request
                    // code is 2.
                    atomicInteger = new AtomicInteger(1);
                }
            }
        }
        return atomicInteger.incrementAndGet();
    }
}
