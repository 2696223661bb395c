/*
 * Reports whether the CAMERA permission is already held: 1 when held and 0 otherwise. It never
 * prompts the user. If no check service is registered, the answer is 0 rather than action not
 * found.
 */
package com.syronix.action.plugin;

import android.Manifest;

import com.baidu.homework.base.Callback;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.syronix.action.model.HYCore_checkCameraPermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.dradenor.router.ServiceFactory;

public class CoreCheckCameraPermissionPluginAction extends AbsCheckPermissionPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_checkCameraPermissionModel.Param param,
                               Callback<HYCore_checkCameraPermissionModel.Result> callback) {
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // Stays false when the service is missing, so a missing service looks the same as an
        // ungranted permission.
        boolean result = false;
        if (permissionCheckService != null) {
            result = permissionCheckService.hasPermissions(Manifest.permission.CAMERA);
        }
        HYCore_checkCameraPermissionModel.Result resultParam = new HYCore_checkCameraPermissionModel.Result();
        resultParam.permission = result ? 1 : 0;
        callback.callback(resultParam);
    }

}
