/*
 * Reports whether RECORD_AUDIO is held, as 1 or 0, without prompting. Unlike the camera and
 * storage checks, it asks the service's strictCheck instead of hasPermissions.
 */
package com.syronix.action.plugin;

import android.Manifest;

import com.baidu.homework.base.Callback;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.syronix.action.model.HYCore_checkRecordAudioPermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.dradenor.router.ServiceFactory;

public class CoreCheckRecordAudioPermissionPluginAction extends AbsCheckPermissionPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_checkRecordAudioPermissionModel.Param param,
                               Callback<HYCore_checkRecordAudioPermissionModel.Result> callback) {
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // With no check service registered, this stays false and the page receives 0.
        boolean result = false;
        if (permissionCheckService != null) {
            result = permissionCheckService.strictCheck(Manifest.permission.RECORD_AUDIO);
        }
        HYCore_checkRecordAudioPermissionModel.Result resultParam = new HYCore_checkRecordAudioPermissionModel.Result();
        resultParam.permission = result ? 1 : 0;
        callback.callback(resultParam);
    }

}
