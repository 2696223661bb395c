/*
 * Resolves an action name to the fully qualified class name that handles it, using a static map
 * the constructor fills.
 */
package com.dradenor.annotation.plugin;

import com.dradenor.annotation.IPluginFinder;

import java.util.HashMap;

public final class ZYBPluginActionFinder_IMPL implements IPluginFinder{
    private static final HashMap<String, String> actionCaches = new HashMap<>();

    public ZYBPluginActionFinder_IMPL(){
        actionCaches.put("app_iot_openVideoPlayer","com.syronix.iot.union.ui.web.action.AppIotNewAction");
    }

    @Override
    public String findPlugin(String actionName) {
        // Unregistered action names yield null.
        return actionCaches.get(actionName);
    }
}
