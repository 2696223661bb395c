/*
 * Re-exports the shared common-monitor app_name string resource ID here.
 */
package com.bytedance.apm6.util;

public final class R$string {
    public final static int app_name = com.bytedance.frameworks.core.commonmonitor.R.string.app_name;
}
