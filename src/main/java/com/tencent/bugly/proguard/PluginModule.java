/*
 * Base for plugin modules, holding a name, id and version; subclasses implement initialize and
 * getKeys, and onStrategyChanged does nothing unless overridden.
 */
package com.tencent.bugly.proguard;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

public abstract class PluginModule {
    public String name;
    public int id;
    public String version;

    public void onStrategyChanged(StrategyBean strategyBean) {
    }

    public abstract void initialize(Context context, p_2 settings);

    public abstract String[] getKeys();
}
