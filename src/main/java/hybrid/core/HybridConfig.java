/*
 * Holds the settings the hybrid layer reads at startup and while loading pages. Callers fill the
 * nested builder, either by assigning its fields directly or through its few setters, then call
 * build(); the constructor copies each value across through the builder's static getters. Five
 * values (token, debug flag, safe-check flag, allowed hosts, URL checker settings) are final once
 * built, while the rest stay public and mutable. isLoadAllowed folds the bypass flag, a GrayUtil
 * switch, the preload flag and the Android API level into one yes/no answer.
 */
package hybrid.core;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.syronix.export.IForceLoadingProvider;
import com.syronix.export.IHybridLoggerProvider;
import com.syronix.export.IMigrateAssetsCallback;
import com.syronix.hybrid.safe.SafeUrlCheckerConfig;

import java.util.Map;

/**
 * HybridConfig 的配置项，生成 HybridConfig 采用建造者模式
 *
 * @see HybridManager
 */
public class HybridConfig {
    /**
     * These five are fixed once built; the fields from headers onward are public and can still be
     * changed on a live config.
     */
    public final String token;
    public final boolean debuggable; // 是否是debug环境
    public final boolean safeCheckEnabled;
    public final String[] allowedHosts;
    @NonNull
    public final SafeUrlCheckerConfig urlCheckerConfig;

    /**
     * Points at the builder's own map rather than a copy, so headers added through that builder
     * after build() also show up here.
     */
    public ArrayMap<String, String> headers;
    public IForceLoadingProvider forceLoadingProvider;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads without locking; it
     * starts as the builder's ready value.
     */
    public volatile boolean ready;
    public boolean preloadEnabled;
    public boolean bypassCheck;
    public IMigrateAssetsCallback migrateCallback;
    public long startTime;
    public IHybridLoggerProvider loggerProvider; // 提供打印日志的各种方法
    public boolean logEnabled; // hybrid 框架日志打印
    public String cachePath;
    public String userAgent;
    /**
     * Both pool sizes stay 0 unless the builder's fields are assigned; HybridManager hands them to
     * WebViewPoolUtil during provider setup.
     */
    public int webViewPoolSize; // 初始化创建WebView池子的数量
    public int webViewPoolMaxSize; // WebView池子最大数量
    public boolean offlineEnabled;
    public boolean nativeEnabled;

    /**
     * Copies all twenty builder fields once, so later scalar changes on the builder do not reach
     * this config, but the headers map and allowedHosts array are the same objects.
     */
    public HybridConfig(HybridConfigBuilder builder) {
        token = HybridConfigBuilder.getToken(builder);
        debuggable = HybridConfigBuilder.getDebuggable(builder);
        headers = HybridConfigBuilder.getHeaders(builder);
        forceLoadingProvider = HybridConfigBuilder.getForceLoadingProvider(builder);
        ready = HybridConfigBuilder.getReady(builder);
        preloadEnabled = HybridConfigBuilder.getPreloadEnabled(builder);
        bypassCheck = HybridConfigBuilder.getBypassCheck(builder);
        migrateCallback = HybridConfigBuilder.getMigrateCallback(builder);
        startTime = HybridConfigBuilder.getStartTime(builder);
        loggerProvider = HybridConfigBuilder.getLoggerProvider(builder);
        logEnabled = HybridConfigBuilder.getLogEnabled(builder);
        cachePath = HybridConfigBuilder.getCachePath(builder);
        userAgent = HybridConfigBuilder.getUserAgent(builder);
        webViewPoolSize = HybridConfigBuilder.getWebViewPoolSize(builder);
        webViewPoolMaxSize = HybridConfigBuilder.getWebViewPoolMaxSize(builder);
        offlineEnabled = HybridConfigBuilder.getOfflineEnabled(builder);
        nativeEnabled = HybridConfigBuilder.getNativeEnabled(builder);
        safeCheckEnabled = HybridConfigBuilder.getSafeCheckEnabled(builder);
        allowedHosts = HybridConfigBuilder.getAllowedHosts(builder);
        urlCheckerConfig = HybridConfigBuilder.getUrlCheckerConfig(builder);
    }

    /**
     * The checks run in a fixed order: the bypass flag wins over everything, then the gray switch
     * can veto, and only after that do the preload flag or the API level decide.
     */
    public boolean isLoadAllowed() {
        if (isBypassCheck()) {
            return true;
        }
        if (hybrid.util.GrayUtil.isLoadDisabled()) {
            return false;
        }
        // Example: with bypass off and the gray switch not disabling, and preload off, API 21
        // gives false and API 24 gives true, since M is API 23; with preload on, any API level
        // gives true.
        return preloadEnabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isSafeCheckEnabled() {
        return this.safeCheckEnabled;
    }

    public boolean isBypassCheck() {
        return bypassCheck;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Returns the live map, so edits made through it change the headers that this config and its
     * builder both hold.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public IForceLoadingProvider getForceLoadingProvider() {
        return this.forceLoadingProvider;
    }

    public IHybridLoggerProvider getLoggerProvider() {
        return loggerProvider;
    }

    public IMigrateAssetsCallback getMigrateCallback() {
        return migrateCallback;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Null unless the builder's allowedHosts field was assigned, so callers must handle null.
     */
    @Nullable
    public String[] getAllowedHosts() {
        return allowedHosts;
    }

    public SafeUrlCheckerConfig getUrlCheckerConfig() {
        return urlCheckerConfig;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getWebViewPoolSize() {
        return webViewPoolSize;
    }

    public int getWebViewPoolMaxSize() {
        return webViewPoolMaxSize;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Null unless the builder's token field was assigned.
     */
    @Nullable
    public String getToken() {
        return token;
    }

    /**
     * Most fields have no setter and are assigned directly. Unassigned ones keep the Java defaults
     * (false, 0, null), except headers, which starts empty, and urlCheckerConfig, which starts at
     * SafeUrlCheckerConfig.DEFAULT.
     */
    public static class HybridConfigBuilder {
        public String token;
        public boolean debuggable; // 是否是debug环境
        /**
         * Final and created here, so it is never null; addHeaders fills it and build() passes this
         * same instance to the config.
         */
        public final ArrayMap<String, String> headers = new ArrayMap<>();
        public IForceLoadingProvider forceLoadingProvider;
        public boolean ready;
        public boolean preloadEnabled;
        public boolean bypassCheck;
        public IMigrateAssetsCallback migrateCallback;
        public long startTime;
        public IHybridLoggerProvider loggerProvider;
        public boolean logEnabled;
        public String cachePath;
        public String userAgent;
        public int webViewPoolSize;
        public int webViewPoolMaxSize;
        public boolean offlineEnabled;
        public boolean nativeEnabled = false;
        public boolean safeCheckEnabled = false;
        @Nullable
        public String[] allowedHosts = null;
        @NonNull
        public SafeUrlCheckerConfig urlCheckerConfig = SafeUrlCheckerConfig.DEFAULT;

        public static String getToken(HybridConfigBuilder builder) {
            return builder.token;
        }

        public static boolean getDebuggable(HybridConfigBuilder builder) {
            return builder.debuggable;
        }

        public static boolean getLogEnabled(HybridConfigBuilder builder) {
            return builder.logEnabled;
        }

        public static String getCachePath(HybridConfigBuilder builder) {
            return builder.cachePath;
        }

        public static String getUserAgent(HybridConfigBuilder builder) {
            return builder.userAgent;
        }

        public static int getWebViewPoolSize(HybridConfigBuilder builder) {
            return builder.webViewPoolSize;
        }

        public static int getWebViewPoolMaxSize(HybridConfigBuilder builder) {
            return builder.webViewPoolMaxSize;
        }

        public static boolean getOfflineEnabled(HybridConfigBuilder builder) {
            return builder.offlineEnabled;
        }

        public static boolean getNativeEnabled(HybridConfigBuilder builder) {
            return builder.nativeEnabled;
        }

        public static boolean getSafeCheckEnabled(HybridConfigBuilder builder) {
            return builder.safeCheckEnabled;
        }

        public static String[] getAllowedHosts(HybridConfigBuilder builder) {
            return builder.allowedHosts;
        }

        public static SafeUrlCheckerConfig getUrlCheckerConfig(HybridConfigBuilder builder) {
            return builder.urlCheckerConfig;
        }

        public static ArrayMap getHeaders(HybridConfigBuilder builder) {
            return builder.headers;
        }

        public static IForceLoadingProvider getForceLoadingProvider(HybridConfigBuilder builder) {
            return builder.forceLoadingProvider;
        }

        public static boolean getReady(HybridConfigBuilder builder) {
            return builder.ready;
        }

        public static boolean getPreloadEnabled(HybridConfigBuilder builder) {
            return builder.preloadEnabled;
        }

        public static boolean getBypassCheck(HybridConfigBuilder builder) {
            return builder.bypassCheck;
        }

        public static IMigrateAssetsCallback getMigrateCallback(HybridConfigBuilder builder) {
            return builder.migrateCallback;
        }

        public static long getStartTime(HybridConfigBuilder builder) {
            return builder.startTime;
        }

        public static IHybridLoggerProvider getLoggerProvider(HybridConfigBuilder builder) {
            return builder.loggerProvider;
        }

        /**
         * Can be called more than once; each config gets its own copy of the scalar values but
         * shares this builder's headers map.
         */
        public HybridConfig build() {
            return new HybridConfig(this);
        }

        @Deprecated
        public HybridConfigBuilder addHeaders(Map<String, String> extraHeaders) {
            // Null or empty input is skipped and the builder is still returned for chaining; on a
            // duplicate key, putAll lets the incoming value replace the stored one.
            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                headers.putAll(extraHeaders);
            }
            return this;
        }

        public HybridConfigBuilder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public HybridConfigBuilder setLoggerProvider(IHybridLoggerProvider provider) {
            this.loggerProvider = provider;
            return this;
        }

        /**
         * No null check is made here, so callers must pass a real config to keep the field's
         * non-null guarantee.
         */
        public HybridConfigBuilder setUrlCheckerConfig(@NonNull SafeUrlCheckerConfig config) {
            this.urlCheckerConfig = config;
            return this;
        }
    }
}
