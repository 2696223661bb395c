/*
 * Reads one stored string by key and returns it to the page. saveType "1" reads StorageUtils'
 * shared value and "2" reads its file value. A null param, or any exception, gives the same error
 * reply.
 */
package com.syronix.action.plugin;

import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.syronix.action.model.HYCore_getStorageModel;
import com.syronix.hybrid.plugin.call.PluginCall;

import lib.hybrid.storage.StorageUtils;

public class CoreGetStoragePluginAction {

    private static final String ERROR_MSG = "core_getStorage参数不正确";

    public void onPluginAction(PluginCall pluginCall, HYCore_getStorageModel.Param param,
                               Callback<HYCore_getStorageModel.Result> callback) {
        try {
            // Error paths set status 0 and a message. The success result leaves status
            // unset.
            if (param == null) {
                HYCore_getStorageModel.Result result = new HYCore_getStorageModel.Result();
                result.status = 0l;
                result.message = ERROR_MSG;
                callback.callback(result);
                return;
            }
            String saveKey = param.saveKey;
            String saveType = param.saveType;
            // Any other saveType, including null, skips both stores and still gets a normal reply
            // with empty data.
            String saveValue = "";
            if (TextUtils.equals(saveType, "1")) {
                saveValue = StorageUtils.getSharedValue(saveKey);
            } else if (TextUtils.equals(saveType, "2")) {
                saveValue = StorageUtils.getFileValue(saveKey);
            }
            // A null result from StorageUtils becomes an empty string, so data is never null on
            // success.
            if (TextUtils.isEmpty(saveValue)) {
                saveValue = "";
            }
            HYCore_getStorageModel.Result result = new HYCore_getStorageModel.Result();
            result.data = saveValue;
            callback.callback(result);
        } catch (Exception e) {
            e.printStackTrace();
            HYCore_getStorageModel.Result result = new HYCore_getStorageModel.Result();
            result.status = 0l;
            result.message = ERROR_MSG;
            callback.callback(result);
        }
    }
}
