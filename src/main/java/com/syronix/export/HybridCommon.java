package com.syronix.export;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.syronix.common.web.WebView;

import e.z.l.g.u.appcontext.ApplicationHolder;
import hybrid.core.HybridManager;

/** The hybrid layer's shared helpers: the application, the web host, and the web view set-up. */
public class HybridCommon {
    public static Context e() {
        return ApplicationHolder.INSTANCE.getApplication();
    }

    public static Application getApplication() {
        return ApplicationHolder.INSTANCE.getApplication();
    }

    /** The host pages without a URL of their own are loaded under. */
    public static String g() {
        return HybridManager.getInstance().getProvider().getHost();
    }

    /** Whether core actions are locked against the app's own handlers; the app gives its own, so they are not. */
    public static boolean isDebug() {
        return app.base.AppVersion.isDebug();
    }

    public static boolean r() {
        return false;
    }

    /** Adds the app's user agent to the web view's (type: the page kind; every kind gets it). */
    public static void configWebView(WebView webView, int type) {
        String extra = HybridManager.getInstance().getProvider().getExtraUserAgent();
        String userAgent = webView.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(extra) && (userAgent == null || !userAgent.endsWith(extra))) {
            webView.getSettings().setUserAgentString(userAgent + extra);
        }
    }
}
