/*
 * Service-provider contract for log setup. It reports whether logging is enabled and supplies
 * non-null LogConfig and AppInfo objects.
 */
package com.syronix.rlog.logger;

import androidx.annotation.NonNull;

import com.dradenor.router.IServiceProvider;

import app.log.event.AppInfo;
import app.log.event.LogConfig;

public interface IRLogInit extends IServiceProvider {
    boolean enabled();

    @NonNull
    LogConfig getDelegate();

    @NonNull
    AppInfo getConfiguration();
}
