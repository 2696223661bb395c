/*
 * Process-wide entry point that holds the hybrid options and the host config. setup stores the
 * options and then runs init3, which stores the config and starts shared services: the preference
 * preload, the WebView pool sized from getOptions(), an app foreground/background observer and the
 * plugin manager. Before setup runs, getOptions and getConfig fall back to defaults rather than
 * returning null.
 */
package hybrid.router;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.utils.DelayInitializer;
import com.syronix.common.lifecycle.ApplicationObserver;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.exception.PluginLoadException;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.router.SPUtils;

public class HybridManager {
    /**
     * Fallback options built from an unconfigured Builder; getOptions hands them out only while
     * options is null.
     */
    private final DelayInitializer<HybridOptions> defaultOptions = new DelayInitializer<>(new DelayInitializer.Creator<HybridOptions>() {
        @Override
        public HybridOptions create() {
            return new HybridOptions.Builder().build();
        }
    });

    private HybridOptions options;
    private HybridConfig config;

    private HybridManager() {
    }

    /**
     * The JVM creates Holder's static instance once, the first time Holder is used, so every call
     * returns the same manager.
     */
    public static HybridManager getInstance() {
        return Holder.getInstance();
    }

    @NonNull
    public HybridOptions getOptions() {
        if (options != null) return options;
        return defaultOptions.get();
    }

    @NonNull
    public HybridConfig getConfig() {
        // The first call without a config installs a DefaultHybridHost, and later calls keep
        // returning it until init3 replaces it.
        if (config == null) {
            config = new DefaultHybridHost();
        }
        return config;
    }

    public void setup(@NonNull HybridOptions options, @NonNull HybridConfig config) {
        // Must come before init3, which reads getOptions() for the pool's retry count and
        // priority; in the other order the pool would take the defaults.
        this.options = options;
        init3(config);
    }

    public void init3(@NonNull HybridConfig config) {
        this.config = config;
        SPUtils.preLoad();
        // 初始化webview池
        WebViewPoolUtil.getInstance().initWebViewPool(getOptions().getRetryCount(), getOptions().getPriority());
        // 监听app前台和后台状态
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());

        // A plugin load failure is only printed, so setup still returns normally and the earlier
        // init steps stay in effect.
        try {
            HybridPluginManager.getInstance().init(InitApplication.getApplication());
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }

    private static class Holder {
        private static final HybridManager instance = new HybridManager();

        static HybridManager getInstance() {
            return instance;
        }
    }
}
