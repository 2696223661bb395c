/*
 * Reports whether WRITE_EXTERNAL_STORAGE is held, as 1 or 0, without asking the user. It uses
 * hasPermissions, as the camera check does.
 */
package com.syronix.action.plugin;

import android.Manifest;

import com.baidu.homework.base.Callback;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.syronix.action.model.HYCore_checkStoragePermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.dradenor.router.ServiceFactory;

public class CoreCheckStoragePermissionPluginAction extends AbsCheckPermissionPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_checkStoragePermissionModel.Param param,
                               Callback<HYCore_checkStoragePermissionModel.Result> callback) {
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // With no check service registered, this stays false and the reply is 0 rather than action
        // not found.
        boolean result = false;
        if (permissionCheckService != null) {
            result = permissionCheckService.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        HYCore_checkStoragePermissionModel.Result resultParam = new HYCore_checkStoragePermissionModel.Result();
        resultParam.permission = result ? 1 : 0;
        callback.callback(resultParam);
    }

}
