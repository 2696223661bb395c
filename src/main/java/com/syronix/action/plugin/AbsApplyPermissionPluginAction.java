/*
 * Asks for one runtime permission on behalf of a hybrid plugin call and reports exactly one
 * outcome through the abstract returnApplyCallback. applyPermission first gets the check and apply
 * services from ServiceFactory. If either is missing, it goes to onActionNotFound. If the
 * permission is already held, it reports granted without prompting. Otherwise the apply service's
 * grant or deny callback is turned into a result code. Subclasses only decide how that code
 * reaches the page.
 */
package com.syronix.action.plugin;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.syronix.action.HybridActionManager;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.dradenor.router.ServiceFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class AbsApplyPermissionPluginAction extends AbsPermissionPluginAction {

    /**
     * The codes passed to returnApplyCallback: 0 when held or just granted, 1 when refused, 2 when
     * the check service says the refusal is permanent.
     */
    @IntDef({
            PermissionResult.granted,
            PermissionResult.denied,
            PermissionResult.alwaysDenied
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {
        int granted = 0;
        int denied = 1;
        int alwaysDenied = 2;
    }

    public Activity activity;
    public HybridWebView.ReturnCallback returnCallback;

    public AbsApplyPermissionPluginAction(@NonNull PluginCall pluginCall) {
        this.activity = pluginCall.getActivity();
        // The cast needs the call's callback to be a HybridWebView.ReturnCallback; any other type
        // throws ClassCastException during construction.
        this.returnCallback = (HybridWebView.ReturnCallback) pluginCall.getCallback();
    }

    private void onPermissionGranted(List<String> perms) {
        returnApplyCallback(PermissionResult.granted);
    }

    private void onPermissionDenied(IPermissionCheckService checkService, String permission, List<String> perms) {
        // After a refusal, the check service decides between denied and alwaysDenied, so the page
        // can tell whether asking again is possible.
        if (checkService.hasAlwaysDeniedPermission(permission)) {
            returnApplyCallback(PermissionResult.alwaysDenied);
        } else {
            returnApplyCallback(PermissionResult.denied);
        }
    }

    public void applyPermission(String action, String permission) {
        IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // Both services are needed: the check service answers the early test and the deny branch,
        // and the apply service shows the prompt.
        if (applyService == null || checkService == null) {
            onActionNotFound(action);
            return;
        }
        // Already-held permissions return at once and never reach the apply service.
        if (checkService.hasPermissions(permission)) {
            returnApplyCallback(PermissionResult.granted);
            return;
        }
        applyService.checkPermission(perms -> onPermissionGranted(perms), perms -> onPermissionDenied(checkService, permission, perms), permission);
    }

    /**
     * Overridable so that subclasses can report a missing service another way.
     */
    public void onActionNotFound(String action) {
        HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
    }

    public abstract void returnApplyCallback(@PermissionResult int permssionResult);
}
