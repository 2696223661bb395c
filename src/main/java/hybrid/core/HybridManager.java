/*
 * Keeps one process-wide hybrid setup: the active config and the active provider, each with a
 * fallback when it has not been set. Startup goes through an init3 overload, which stores the
 * config first. initProvider then stores the provider, preloads SPUtils, sizes the WebView pool
 * from getConfig(), registers an ApplicationObserver on the process lifecycle and starts the
 * plugin manager.
 */
package hybrid.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.utils.DelayInitializer;
import com.syronix.action.HybridCoreActionManager;
import com.syronix.common.lifecycle.ApplicationObserver;
import com.syronix.export.HybridCommon;
import com.syronix.export.IHybridProvider;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.exception.PluginLoadException;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.router.SPUtils;

/**
 * HybridManager 单例，由静态内部类持有实例
 */
public class HybridManager {
    public HybridConfig config;
    public IHybridProvider provider;
    /**
     * Builds a config from an empty builder, so both pool sizes are 0 and all flags are false; it
     * is used only while config is null.
     */
    public final DelayInitializer<HybridConfig> lazyConfig = new DelayInitializer<>(new DelayInitializer.Creator<HybridConfig>() {
        @Override
        public HybridConfig create() {
            HybridConfig.HybridConfigBuilder builder = new HybridConfig.HybridConfigBuilder();
            return builder.build();
        }
    });

    public static HybridManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @NonNull
    public HybridConfig getConfig() {
        // The lazily built default is not stored in config, so config stays null until init3 sets
        // it.
        if (config == null) {
            return lazyConfig.get();
        }
        return config;
    }

    @NonNull
    public IHybridProvider getProvider() {
        if (provider == null) {
            provider = new DefaultHybridProvider();
        }
        return provider;
    }

    public void init3(@NonNull HybridConfig config, @NonNull IHybridProvider provider) {
        // Must be assigned before initProvider, which reads the pool sizes through getConfig();
        // without it the default config's 0 sizes would be used.
        this.config = config;
        initProvider(provider);
    }

    /** The app's start form: the current (or default) config with the app's provider. */
    public void init3(@NonNull Context context, @NonNull IHybridProvider provider) {
        // The context is not read; with no earlier config, this passes the lazily built default.
        init3(getConfig(), provider);
    }

    public void initProvider(@NonNull IHybridProvider provider) {
        this.provider = provider;
        // 预加载
        SPUtils.preLoad();

        // 初始化WebView Pool
        WebViewPoolUtil.getInstance().initWebViewPool(getConfig().getWebViewPoolSize(), getConfig().getWebViewPoolMaxSize());

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        // A plugin load failure is printed and swallowed, so init returns with the provider, pool
        // and observer already in place.
        try {
            HybridPluginManager.getInstance().init(InitApplication.getApplication());
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }

    /**
     * 允许外部重写 core action
     */
    @Deprecated
    public void overrideCoreAction(String coreAction, String className) {
        // When HybridCommon.r() returns true, the call throws before any action is registered.
        if (HybridCommon.r()) {
            throw new RuntimeException("we do not allow app to rewrite core actions");
        }
        HybridCoreActionManager.setCoreAction(coreAction, className);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; class initialization runs only once,
         * so each getInstance() call returns this object.
         */
        public static final HybridManager instance = new HybridManager();

        public static HybridManager getInstance() {
            return instance;
        }
    }

    public HybridManager() { }
}
