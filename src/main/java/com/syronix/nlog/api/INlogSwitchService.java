/*
 * Two flags that report whether intercept logging and performance logging are on.
 */
package com.syronix.nlog.api;

public interface INlogSwitchService {

    boolean enableInterceptLog();

    boolean enablePerformanceLog();
}
