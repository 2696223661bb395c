/*
 * Wraps either the Android system WebView settings or the Tencent SDK settings behind one API, so
 * callers need not know which engine backs a page. The constructor that runs picks the backend: it
 * stores one settings object, sets the other to null and sets useTencentSettings to match. Each
 * instance method then forwards only to the object the flag selects, and only if that object is
 * non-null. When it is null, setters do nothing, getLoadsImagesAutomatically returns false and
 * getUserAgentString returns an empty string. getDefaultUserAgent is the exception: it is static
 * and always asks the system WebView.
 */
package com.syronix.common.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public class WebSettings {
    /**
     * A null obj is accepted, but then every instance call is a no-op or returns the default.
     */
    public WebSettings(android.webkit.WebSettings obj) {
        this.systemSettings = obj;
        this.tencentSettings = null;
        this.useTencentSettings = false;
    }

    /**
     * Picks the Tencent backend even if obj is null, and from then on calls never fall back to the
     * system settings.
     */
    public WebSettings(com.tencent.smtt.sdk.WebSettings obj) {
        this.tencentSettings = obj;
        this.systemSettings = null;
        this.useTencentSettings = true;
    }

    /**
     * The constants match the backend enums by name, because setLayoutAlgorithm converts with
     * valueOf(l.name()). Renaming one breaks that mapping.
     */
    public enum LayoutAlgorithm {
        NORMAL,
        @Deprecated
        SINGLE_COLUMN,
        @Deprecated
        NARROW_COLUMNS,
        TEXT_AUTOSIZING;

        LayoutAlgorithm() {}
    }

    /**
     * This does not depend on any instance, so it reports the system WebView default even when the
     * Tencent backend is chosen.
     */
    public static String getDefaultUserAgent(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public boolean getLoadsImagesAutomatically() {
        if (useTencentSettings && tencentSettings != null) {
            return tencentSettings.getLoadsImagesAutomatically();
        } else if (!useTencentSettings && systemSettings != null) {
            return systemSettings.getLoadsImagesAutomatically();
        }
        // False here only means no settings object was available, not that the backend has image
        // loading switched off.
        return false;
    }

    public String getUserAgentString() {
        if (useTencentSettings && tencentSettings != null) {
            return tencentSettings.getUserAgentString();
        } else if (!useTencentSettings && systemSettings != null) {
            return systemSettings.getUserAgentString();
        }
        // Returns an empty string rather than null, so callers can append to it without a null
        // check.
        return "";
    }

    public void setAllowFileAccess(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setAllowFileAccess(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setAllowFileAccess(val);
        }
    }

    /**
     * Like the other setters, the value passes through unchanged, and only the backend chosen at
     * construction receives it.
     */
    public void setAllowFileAccessFromFileURLs(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setAllowFileAccessFromFileURLs(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setAllowFileAccessFromFileURLs(val);
        }
    }

    public void setAllowUniversalAccessFromFileURLs(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setAllowUniversalAccessFromFileURLs(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setAllowUniversalAccessFromFileURLs(val);
        }
    }

    public void setBlockNetworkImage(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setBlockNetworkImage(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setBlockNetworkImage(val);
        }
    }

    public void setBuiltInZoomControls(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setBuiltInZoomControls(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setBuiltInZoomControls(val);
        }
    }

    public void setDatabaseEnabled(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setDatabaseEnabled(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setDatabaseEnabled(val);
        }
    }

    @Deprecated
    public void setDatabasePath(String databasePath) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setDatabasePath(databasePath);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setDatabasePath(databasePath);
        }
    }

    public void setDefaultTextEncodingName(String encoding) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setDefaultTextEncodingName(encoding);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setDefaultTextEncodingName(encoding);
        }
    }

    public void setDisplayZoomControls(boolean enabled) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setDisplayZoomControls(enabled);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setDisplayZoomControls(enabled);
        }
    }

    public void setDomStorageEnabled(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setDomStorageEnabled(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setDomStorageEnabled(val);
        }
    }

    /**
     * Only this method and setTextZoom are synchronized, on this wrapper. They do not serialize
     * against the other setters.
     */
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
    }

    public void setJavaScriptEnabled(boolean flag) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setJavaScriptEnabled(flag);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setJavaScriptEnabled(flag);
        }
    }

    /**
     * Maps the value by name: TEXT_AUTOSIZING becomes valueOf("TEXT_AUTOSIZING") on the backend
     * enum. valueOf throws IllegalArgumentException if that enum has no such name, and a null l
     * throws NullPointerException from l.name().
     */
    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.valueOf(l.name()));
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
        }
    }

    public void setLoadWithOverviewMode(boolean overview) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setLoadWithOverviewMode(overview);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setLoadWithOverviewMode(overview);
        }
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setLoadsImagesAutomatically(flag);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setLoadsImagesAutomatically(flag);
        }
    }

    @TargetApi(17)
    public void setMediaPlaybackRequiresUserGesture(boolean val) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setMediaPlaybackRequiresUserGesture(val);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setMediaPlaybackRequiresUserGesture(val);
        }
    }

    /**
     * On the system backend the call is dropped silently below Lollipop (API 21). The Tencent
     * backend always receives mode, unchanged and with no version check.
     */
    public void setMixedContentMode(int mode) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setMixedContentMode(mode);
        } else if (!useTencentSettings && systemSettings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemSettings.setMixedContentMode(mode);
        }
    }

    /**
     * This is a deprecated pass-through, kept so both backends accept the same call.
     */
    @Deprecated
    public void setSaveFormData(boolean save) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setSaveFormData(save);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setSaveFormData(save);
        }
    }

    @Deprecated
    public void setSavePassword(boolean save) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setSavePassword(save);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setSavePassword(save);
        }
    }

    public void setSupportZoom(boolean support) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setSupportZoom(support);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setSupportZoom(support);
        }
    }

    /**
     * As with setMediaPlaybackRequiresUserGesture, there is no runtime version check here. The
     * system path needs API 14 or higher.
     */
    @TargetApi(14)
    public synchronized void setTextZoom(int textZoom) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setTextZoom(textZoom);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setTextZoom(textZoom);
        }
    }

    public void setUseWideViewPort(boolean use) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setUseWideViewPort(use);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setUseWideViewPort(use);
        }
    }

    /**
     * ua is forwarded as given, so how null or empty strings are handled is left to the backend.
     */
    public void setUserAgentString(String ua) {
        if (useTencentSettings && tencentSettings != null) {
            tencentSettings.setUserAgentString(ua);
        } else if (!useTencentSettings && systemSettings != null) {
            systemSettings.setUserAgentString(ua);
        }
    }

    /**
     * These fields are public and can be changed. The constructors keep exactly one object
     * non-null and the flag pointing at it. If the flag is changed without supplying the matching
     * object, every call becomes a no-op or returns the default.
     */
    public android.webkit.WebSettings systemSettings;
    public com.tencent.smtt.sdk.WebSettings tencentSettings;
    public boolean useTencentSettings;
}
