/*
 * Keeps the system and X5 cookie stores in step by sending each write, expiry cleanup and accept
 * setting to both engines, through one lazily created shared instance. Reads compare the two
 * stores instead of merging them.
 */
package h.a0.webkit;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.syronix.common.web.WebView;

/**
 * handle access of system android.webkit.CookieManager and com.tencent.smtt.sdk.CookieManager at the same time.
 */
public class CookieHelper2 {

    public static CookieHelper2 instance;

    /**
     * Creates the instance on the first call, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static CookieHelper2 getInstance() {
        if (null == instance) {
            synchronized (CookieHelper2.class) {
                if (null == instance) {
                    instance = new CookieHelper2();
                }
            }
        }
        return instance;
    }

    public String getCookie2(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        String x5 = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url);
        // Returns the cookie only when it is non-empty and identical in both engines; for example,
        // system "a=1" with X5 "a=1; b=2" gives null.
        if (TextUtils.isEmpty(cookie) || !cookie.equals(x5)) {
            return null;
        } else {
            return cookie;
        }
    }

    public void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
        com.tencent.smtt.sdk.CookieManager.getInstance().removeExpiredCookie();
    }

    public synchronized void setAcceptCookie2(boolean accept) {
        // An exception from either manager is ignored, so a failure in the system call also skips
        // the X5 call.
        try {
            CookieManager.getInstance().setAcceptCookie(accept);
            com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptCookie(accept);
        } catch (Exception e) {
        }
    }

    public synchronized void setAcceptThirdPartyCookies2(WebView webView, boolean accept) {
        if (webView != null) {
            // X5 views use the X5 manager, while system views need API 21 or higher; below that,
            // or with a null view, nothing changes.
            if (webView.isX5WebKit()) {
                com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getX5WebView(), accept);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
            }
        }
    }

    public synchronized void setCookie2(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie(url, cookie);
    }

}
