/*
 * Reports a missing permission service through the PluginCall's own onActionNotFound instead of
 * HybridActionManager. Subclasses still have to supply returnApplyCallback.
 */
package com.syronix.action.plugin;

import androidx.annotation.NonNull;

import com.syronix.hybrid.plugin.call.PluginCall;

public abstract class CoreApplyPermissionPluginAction extends AbsApplyPermissionPluginAction {

    private final PluginCall mPluginCall;

    public CoreApplyPermissionPluginAction(@NonNull PluginCall pluginCall) {
        super(pluginCall);
        this.mPluginCall = pluginCall;
    }

    @Override
    public void onActionNotFound(String action) {
        mPluginCall.onActionNotFound();
    }

    @Override
    public abstract void returnApplyCallback(int result);

}
