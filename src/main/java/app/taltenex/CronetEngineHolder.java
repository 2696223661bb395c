/*
 * Builds and holds one process-wide network engine plus a lazily created single-thread executor.
 * The constructor reads the context from TalteNexConfig and calls createEngine with no config, so
 * the engine gets defaults assembled from TalteNexConfig. If native loading fails, the engine
 * field stays null, and callers detect that through hasEngine. createEngine also installs a
 * NetLogHub listener that passes native log lines to NetLog and TalteNexReporter.
 */
package app.taltenex;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ext.net.cronet.api.core.EngineConfig;
import ext.net.cronet.api.core.NetEngine;
import ext.net.cronet.api.core.NetLogHub;

/**
 * 引擎单例
 */
public class CronetEngineHolder {
    /**
     * This is built when the class initializes, so TalteNexConfig must already hold the context the
     * first time this class is touched.
     */
    public static final CronetEngineHolder INSTANCE = new CronetEngineHolder();
    public static CronetEngineHolder getInstance() {
        return INSTANCE;
    }
    /**
     * Null when the native library failed to load during construction, so check hasEngine before
     * use.
     */
    public final NetEngine engine;

    public volatile ExecutorService executor;

    public CronetEngineHolder() {
        Context context = TalteNexConfig.getContext();
        engine = createEngine(context, null);
    }

    /**
     * A null config means defaults: QUIC and HTTP/2 on, the configured user agent, an HTTP cache
     * of mode 3 capped at 52,428,800 bytes (50 MiB), and a storage path only when one is set. An
     * UnsatisfiedLinkError from build is reported and becomes a null return instead of
     * propagating.
     */
    public final NetEngine createEngine(Context context, EngineConfig config) {
        NetEngine.Builder builder;
        if (config == null) {
            builder = new NetEngine.Builder(context);
            builder.enableQuic(true);
            builder.enableHttp2(true);
            builder.setUserAgent(TalteNexConfig.getUserAgent());
            builder.enableHttpCache(3, 50 * 1024 * 1024);
            if (TalteNexConfig.getStoragePath() != null) {
                builder.setStoragePath(TalteNexConfig.getStoragePath());
            }
        } else {
            builder = new NetEngine.Builder(config);
        }
        NetEngine engine;
        try {
            engine = builder.build();
        } catch (UnsatisfiedLinkError e) {
            TalteNexReporter.reportThrowable(e);
            return null;
        }

        // Extra config is applied only when both key and value are non-empty.
        if (!TextUtils.isEmpty(TalteNexConfig.getExtraConfigKey())
                && !TextUtils.isEmpty(TalteNexConfig.getExtraConfigValue())) {
            engine.setExtraConfig(TalteNexConfig.getExtraConfigKey(), TalteNexConfig.getExtraConfigValue(),
                    TalteNexConfig.getExtraConfigOptions());
        }

        NetLogHub.getInstance().setListener(new NetLogHub.Listener() {
            @Override
            public void onLog(int level, String title, String message) {
                // Any throwable from logging or reporting is swallowed, so it cannot escape into
                // the engine's log callback.
                try {
                    NetLog.log("onLog:[%d][%s]:%s", level, title, message);
                    TalteNexReporter.onNetLog(title, message);
                } catch (Throwable e) {
                }
            }
        });
        return engine;
    }

    public NetEngine getEngine() {
        return engine;
    }

    public boolean hasEngine() {
        return engine != null;
    }

    /**
     * Synchronized so that two first callers cannot each create an executor; once set, the same
     * executor is returned on every call.
     */
    public synchronized ExecutorService getExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        return this.executor;
    }
}
