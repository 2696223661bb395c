/*
 * Callback for the app going to the background or foreground, and for a reported event named by a
 * string.
 */
package com.tencent.bugly.proguard;

public interface ForegroundListener {
    void onBackground();

    void onEventReported(String str);

    void onForeground();
}
