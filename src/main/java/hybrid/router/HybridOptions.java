/*
 * Settings bundle for hybrid page loading that can only be created through Builder, because the
 * constructor is private. The constructor copies each Builder field through a private static
 * accessor. Fields the Builder has no setter for, such as url, timeout, retryCount and priority,
 * keep the Java defaults of null, 0 or false. canDownload combines a stored low-storage flag, the
 * force flag, a global download switch and the API level to decide whether resources may be
 * downloaded.
 */
package hybrid.router;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.syronix.router.HybridLogcat;
import com.syronix.router.SPUtils;

import hybrid.util.DownloadSwitch;

import java.util.Map;

public class HybridOptions {
    private final String url;
    private final boolean offlineEnabled;
    private boolean downloadAllowed;
    private boolean cacheEnabled;
    /**
     * This is the same ArrayMap the Builder filled, not a copy, so headers added through that
     * Builder after build() also show up here.
     */
    private ArrayMap<String, String> headers;
    private PageStateView view;
    /**
     * volatile, so a write on one thread is visible to reads on another.
     */
    private volatile boolean loaded;
    private boolean forceEnabled;
    private long timeout;
    private String appName;
    private String version;
    private int retryCount;
    private int priority;
    private boolean prefetch;
    private LoadCallback callback;
    private NavigationListener listener;

    private HybridOptions(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.offlineEnabled = Builder.getOfflineEnabled(builder);
        this.headers = Builder.getHeaders(builder);
        this.view = Builder.getView(builder);
        this.listener = Builder.getListener(builder);
        this.loaded = Builder.getLoaded(builder);
        this.downloadAllowed = Builder.getDownloadAllowed(builder);
        this.forceEnabled = Builder.getForceEnabled(builder);
        this.callback = Builder.getCallback(builder);
        this.timeout = Builder.getTimeout(builder);
        this.cacheEnabled = Builder.getCacheEnabled(builder);
        this.appName = Builder.getAppName(builder);
        this.version = Builder.getVersion(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.priority = Builder.getPriority(builder);
        this.prefetch = Builder.getPrefetch(builder);
    }

    /**
     * The checks run in priority order and the first match wins. For example, with the low-storage
     * preference true the result is false even when forceEnabled is true. With that preference
     * false and forceEnabled true, the result is true even if DownloadSwitch is disabled.
     */
    public boolean canDownload() {
        if (SPUtils.getBoolean("sp_low_free_internal_storage_space", false)) {
            HybridLogcat.d("routeV3 INTERNAL_STORAGE enableDownloadCaches 最高优先级,磁盘空间不足时 不走下载资源 LOW_FREE_DISK_SPACE: true,  return false");
            return false;
        }
        if (forceEnabled) return true;
        // Reached only when forceEnabled is false, so the global switch cannot veto a forced
        // download.
        if (DownloadSwitch.isDisabled()) {
            return false;
        }
        // Final rule: downloads are allowed when the caller permitted them or the device runs API
        // 23 (M) or newer. For example, downloadAllowed false on API 22 gives false, and the same
        // options on API 23 give true.
        return downloadAllowed || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Nullable because the Builder has no url setter, so instances it builds carry null.
     */
    @Nullable
    public String getUrl() {
        return this.url;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * Returns the live map, so a caller that modifies it changes these options' headers.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public PageStateView getView() {
        return view;
    }

    public NavigationListener getListener() {
        return listener;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getVersion() {
        return version;
    }

    /**
     * HybridManager.init3 reads this to set up the WebView pool; an instance built by Builder
     * holds 0.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getOfflineEnabled() {
        return this.offlineEnabled;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public boolean getPrefetch() {
        return prefetch;
    }

    public boolean getCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Collects settings and passes itself to the private HybridOptions constructor in build().
     * Only addHeaders, setOfflineEnabled and setListener change its fields; the rest keep their
     * defaults.
     */
    public static class Builder {
        /**
         * Final and created up front, so build() never passes a null header map to the options.
         */
        private final ArrayMap<String, String> headers = new ArrayMap<>();
        private String url;
        private boolean offlineEnabled;
        private PageStateView view;
        private boolean loaded;
        private boolean downloadAllowed;
        private boolean forceEnabled;
        private long timeout;
        private boolean cacheEnabled;
        private String appName;
        private String version;
        private int retryCount;
        private int priority;
        private boolean prefetch;
        private LoadCallback callback;

        private NavigationListener listener;

        private static String getUrl(Builder builder) {
            return builder.url;
        }

        private static boolean getOfflineEnabled(Builder builder) {
            return builder.offlineEnabled;
        }

        private static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        private static String getAppName(Builder builder) {
            return builder.appName;
        }

        private static String getVersion(Builder builder) {
            return builder.version;
        }


        private static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        private static int getPriority(Builder builder) {
            return builder.priority;
        }

        private static boolean getPrefetch(Builder builder) {
            return builder.prefetch;
        }

        /**
         * Raw ArrayMap return type; the constructor stores it in the typed field without copying.
         */
        private static ArrayMap getHeaders(Builder builder) {
            return builder.headers;
        }

        private static PageStateView getView(Builder builder) {
            return builder.view;
        }

        private static boolean getLoaded(Builder builder) {
            return builder.loaded;
        }

        private static boolean getDownloadAllowed(Builder builder) {
            return builder.downloadAllowed;
        }

        private static boolean getForceEnabled(Builder builder) {
            return builder.forceEnabled;
        }

        private static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        private static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        private static NavigationListener getListener(Builder builder) {
            return builder.listener;
        }

        /**
         * Each call makes a new HybridOptions, but all of them reuse this Builder's header map, so
         * options from several builds share their headers.
         */
        public HybridOptions build() {
            return new HybridOptions(this);
        }

        @Deprecated
        public Builder addHeaders(Map<String, String> headers) {
            // Null or empty input is ignored. Keys that are already present are overwritten by
            // putAll, so the last value wins.
            if (headers != null && !headers.isEmpty()) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder setOfflineEnabled(boolean enabled) {
            this.offlineEnabled = enabled;
            return this;
        }

        public Builder setListener(NavigationListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
