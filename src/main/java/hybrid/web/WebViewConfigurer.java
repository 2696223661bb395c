/*
 * Applies a page's hybrid parameters to an activity window and its cache-aware web view, and
 * attaches listeners to that view. configure runs three stages in a fixed order. Baseline web
 * settings come first, then window flags, orientation and status-bar style, then per-page web view
 * options. Because of that order, page options can override the baseline settings. The listener
 * setters pass each listener straight to the web view and return this, so calls can be chained.
 */
package hybrid.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.utils.StatusBarHelper;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.H5PluginPreference;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

import hybrid.page.PageStatusListener;

import hybrid.router.AppHolder;
import hybrid.util.DeviceNotchUtils;
import app.prefs.PrefUtil;

import java.io.File;

public class WebViewConfigurer<M extends BaseHybridParamsInfo> implements ActivityConfigurer<WebSettings,M>, WebViewListeners {
    private static final String DIR_CACHE_ZYBWEB = File.separator + "zybweb-cache";

    @Override
    public WebViewListeners setPageStatusListener(CacheHybridWebView webView, PageStatusListener l) {
        webView.setPageStatusListener(l);
        return this;
    }

    @Override
    public WebViewListeners addLayoutChangeListener(CacheHybridWebView webView, View.OnLayoutChangeListener listener) {
        webView.addOnLayoutChangeListener(listener);
        return this;
    }

    @Override
    public void configure(Activity context, CacheHybridWebView webView, M hybridParamsInfo) {
        final WebSettings webSettings = webView.getSettings();
        applyWebSettings(webView, context);
        applyWindowOptions(context, hybridParamsInfo);
        applyWebViewOptions(context, webView, hybridParamsInfo);
    }

    @Override
    public WebViewListeners setUrlLoadListener(CacheHybridWebView webView, CacheHybridWebView.UrlLoadListener l) {
        webView.setUrlLoadListener(l);
        return this;
    }

    /**
     * Baseline for any web view: JavaScript and DOM storage on, zoom gestures off with built-in
     * controls hidden, text scale fixed, and password saving off.
     */
    public void applyWebSettings(WebView webView, Context context) {
        WebSettings webSettings = webView.getSettings();

        // Off here; applyWebViewOptions turns it back on together with wide viewport when the page
        // asks for it.
        webSettings.setLoadWithOverviewMode(false);

        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed-content mode exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 100 keeps page text at its designed size regardless of the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSavePassword(false);
    }

    /**
     * Only adds the keep-screen-on flag; nothing here clears it, so a false value leaves the
     * window's existing flags as they are.
     */
    public void applyKeepScreenOn(Activity context, BaseHybridParamsInfo hybridParamsInfo) {
        if (hybridParamsInfo.isKeepScreenOn) {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * When isHideStatus is 1, the window goes fullscreen on devices without a notch. Notched
     * devices go fullscreen only when isLandscape or landscapeType is 1. Any other isHideStatus
     * value forces the status bar visible.
     */
    public void applyStatusBarFlags(Activity context, BaseHybridParamsInfo hybridParamsInfo) {
        if (hybridParamsInfo.isHideStatus == 1) {
            if (DeviceNotchUtils.hasNotch(context)) {
                if (hybridParamsInfo.isLandscape == 1 || hybridParamsInfo.landscapeType == 1) {
                    // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is set so the two flags do
                    // not both hold.
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // Mirror case: drop fullscreen and force the status bar to show.
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Each block acts only when its parameter is set, except the core action switch and the
     * unknown-protocol flag, whose values are passed through unconditionally.
     */
    public void applyWebViewOptions(Activity context, CacheHybridWebView webView, M hybridParamsInfo) {
        int currentapiVersion2 = android.os.Build.VERSION.SDK_INT;
        AppHolder.setHybridCoreActionSwitch(webView, hybridParamsInfo.useHybridCoreActionSwitch);
        if (!TextUtils.isEmpty(hybridParamsInfo.bgColor)) {
            try {
                // Accepts both "#RRGGBB" and "0xRRGGBB" by rewriting 0x to #, so "0xFF0000"
                // becomes "#FF0000"; an unparsable string is logged and the background stays
                // unchanged.
                int color = Color.parseColor(hybridParamsInfo.bgColor.replace("0x", "#"));
                webView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hybridParamsInfo.disableLongPress) {
            // Returning true consumes the long press, so the view's default long-press handling
            // does not start.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        if (hybridParamsInfo.useWideViewPort) {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }

        if (hybridParamsInfo.blockImage) {
            if (currentapiVersion2 >= 19) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        }
        webView.setIgnoreUnknownProtocol(hybridParamsInfo.ignoreUnknownProtocol);
        // Strategy is set only when isCacheWeb is true: 1 maps to FORCE, 2 to NO_CACHE, and any
        // other value, including 0, to NORMAL.
        if (hybridParamsInfo.isCacheWeb) {
            switch (hybridParamsInfo.cacheStrategy) {
                case 1:
                    webView.setCacheStrategy(WebCacheManager.CacheStrategy.FORCE);
                    break;
                case 2:
                    webView.setCacheStrategy(WebCacheManager.CacheStrategy.NO_CACHE);
                    break;
                default:
                    webView.setCacheStrategy(WebCacheManager.CacheStrategy.NORMAL);
                    break;
            }
        }
        // Remote content debugging is switched on only when the stored preference equals 1 and the
        // API level is 19 or higher; the call is made statically on the WebView class rather than
        // on this view.
        int useDebuggingEnabled = PrefUtil.getInt(H5PluginPreference.HYBRID_USE_DEBUGGING_ENABLED);
        if (useDebuggingEnabled == 1 && currentapiVersion2 >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    /**
     * Orientation precedence: zybIsLandscape forces landscape, then isLandscape 1 follows the
     * sensor, then landscapeType 1 forces landscape, and everything else locks portrait.
     */
    public void applyWindowOptions(Activity context, M hybridParamsInfo) {
        context.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        applyKeepScreenOn(context, hybridParamsInfo);
        applyStatusBarFlags(context, hybridParamsInfo);
        if (hybridParamsInfo.zybIsLandscape) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (hybridParamsInfo.isLandscape == 1) {
            context.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (hybridParamsInfo.landscapeType == 1) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 0 selects light status-bar mode and 1 dark; any other value leaves the status-bar style
        // untouched.
        int mStabarStyle = hybridParamsInfo.mStabarStyle;
        if (mStabarStyle == 0) {
            StatusBarHelper.setStatusBarLightMode(context);
        } else if (mStabarStyle == 1) {
            StatusBarHelper.setStatusBarDarkMode(context);
        }
    }
}
