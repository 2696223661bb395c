package com.syronix.hybrid.plugin;

import android.app.Application;

import com.syronix.hybrid.plugin.exception.PluginLoadException;

/** Holds the application the hybrid plugins run in; set once when the hybrid layer starts. */
public class HybridPluginManager {
    private static final HybridPluginManager instance = new HybridPluginManager();
    public Application application;

    public static HybridPluginManager getInstance() {
        return instance;
    }

    public void init(Application application) throws PluginLoadException {
        if (application == null) {
            throw new PluginLoadException("no application");
        }
        this.application = application;
    }
}
