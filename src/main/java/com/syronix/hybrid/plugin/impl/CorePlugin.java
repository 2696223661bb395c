/*
 * Bridges the H5 page's "core" plugin calls to native action classes, one annotated method per
 * action name. Most methods build a fresh action object per call and hand it the call, the parsed
 * Param and the Callback, so the plugin keeps no state for them. The three apply-permission
 * methods instead subclass their action inline and turn the granted permission code into a Result.
 * Only fetchImg keeps state: it stores its action in a field, may register this plugin on the
 * calling web view, and relies on onActivityResult to deliver the picked result to that same
 * action once and then drop it.
 */
package com.syronix.hybrid.plugin.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.Callback;
import com.syronix.action.model.HYCore_applyCameraPermissionModel;
import com.syronix.action.model.HYCore_applyRecordAudioPermissionModel;
import com.syronix.action.model.HYCore_applyStoragePermissionModel;
import com.syronix.action.model.HYCore_audioDisplayModel;
import com.syronix.action.model.HYCore_canIUseModel;
import com.syronix.action.model.HYCore_checkCameraPermissionModel;
import com.syronix.action.model.HYCore_checkRecordAudioPermissionModel;
import com.syronix.action.model.HYCore_checkStoragePermissionModel;
import com.syronix.action.model.HYCore_copyToClipboardModel;
import com.syronix.action.model.HYCore_dialModel;
import com.syronix.action.model.HYCore_downloaderModel;
import com.syronix.action.model.HYCore_fetchImgModel;
import com.syronix.action.model.HYCore_getStorageModel;
import com.syronix.action.model.HYCore_getUrlModel;
import com.syronix.action.model.HYCore_isAppInstalledModel;
import com.syronix.action.model.HYCore_isLoginModel;
import com.syronix.action.model.HYCore_netStatusModel;
import com.syronix.action.model.HYCore_openBrowserModel;
import com.syronix.action.model.HYCore_openWxAppletModel;
import com.syronix.action.model.HYCore_removeLoadingModel;
import com.syronix.action.model.HYCore_removeStorageModel;
import com.syronix.action.model.HYCore_showDebugerModel;
import com.syronix.action.model.HYCore_showDialogModel;
import com.syronix.action.model.HYCore_storageModel;
import com.syronix.action.plugin.CoreApplyCameraPermissionPluginAction;
import com.syronix.action.plugin.CoreApplyRecordAudioPermissionPluginAction;
import com.syronix.action.plugin.CoreApplyStoragePermissionPluginAction;
import com.syronix.action.plugin.CoreAudioDisplayPluginAction;
import com.syronix.action.plugin.CoreCanIUsePluginAction;
import com.syronix.action.plugin.CoreCheckCameraPermissionPluginAction;
import com.syronix.action.plugin.CoreCheckRecordAudioPermissionPluginAction;
import com.syronix.action.plugin.CoreCheckStoragePermissionPluginAction;
import com.syronix.action.plugin.CoreCopyToClipboardPluginAction;
import com.syronix.action.plugin.CoreDialPluginAction;
import com.syronix.action.plugin.CoreDownloaderPluginAction;
import com.syronix.action.plugin.CoreFetchImgPluginAction;
import com.syronix.action.plugin.CoreGetStoragePluginAction;
import com.syronix.action.plugin.CoreGetUrlPluginAction;
import com.syronix.action.plugin.CoreIsAppInstalledPluginAction;
import com.syronix.action.plugin.CoreIsLoginPluginAction;
import com.syronix.action.plugin.CoreNetStatusPluginAction;
import com.syronix.action.plugin.CoreOpenBrowserPluginAction;
import com.syronix.action.plugin.CoreOpenWxAppletPluginAction;
import com.syronix.action.plugin.CoreRemoveLoadingPluginAction;
import com.syronix.action.plugin.CoreRemoveStoragePluginAction;
import com.syronix.action.plugin.CoreShowDebuggerPluginAction;
import com.syronix.action.plugin.CoreShowDialogPluginAction;
import com.syronix.action.plugin.CoreStoragePluginAction;
import com.syronix.hybrid.plugin.HybridPlugin;
import com.syronix.hybrid.plugin.call.JSPluginCall;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.NativePlugin;
import com.dradenor.annotation.PluginAction;

/**
 * Core核心插件
 * 实现Core核心插件的API
 * @see HybridPlugin
 */
@NativePlugin(name = "core")
public class CorePlugin extends HybridPlugin {

    /**
     * Pending image-fetch action, set by each fetchImg call and cleared by onActivityResult once
     * the result is delivered; only one is held at a time, so a second fetchImg before a result
     * arrives replaces the first.
     */
    private CoreFetchImgPluginAction coreFetchImgPluginAction;

    /**
     * 设置摄像头权限
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "applyCameraPermission")
    public void applyCameraPermission(final PluginCall call, HYCore_applyCameraPermissionModel.Param param, final Callback<HYCore_applyCameraPermissionModel.Result> callback) {
        // Anonymous subclass so the permission outcome can be mapped into this action's Result
        // type; the action is built with the call and then asked to apply the CAMERA permission
        // under the call's action name.
        new CoreApplyCameraPermissionPluginAction(call) {
            @Override
            public void returnApplyCallback(int permission) {
                // The permission code is copied into the Result unchanged, with no check of its
                // value here, and sent back through the H5 callback.
                HYCore_applyCameraPermissionModel.Result result = new HYCore_applyCameraPermissionModel.Result();
                result.permission = permission;
                callback.callback(result);
            }
        }.applyPermission(call.getActionName(), Manifest.permission.CAMERA);
    }

    /**
     * 设置录音权限
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "applyRecordAudioPermission")
    public void applyRecordAudioPermission(final PluginCall call, HYCore_applyRecordAudioPermissionModel.Param param,
                                           final Callback<HYCore_applyRecordAudioPermissionModel.Result> callback) {

        // Same pattern as the camera case, but requests RECORD_AUDIO and answers with the
        // record-audio Result type.
        new CoreApplyRecordAudioPermissionPluginAction(call) {
            @Override
            public void returnApplyCallback(int permission) {
                HYCore_applyRecordAudioPermissionModel.Result result = new HYCore_applyRecordAudioPermissionModel.Result();
                result.permission = permission;
                callback.callback(result);
            }
        }.applyPermission(call.getActionName(), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 设置存储空间的权限
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "applyStoragePermission")
    public void applyStoragePermission(final PluginCall call, HYCore_applyStoragePermissionModel.Param param,
                                       final Callback<HYCore_applyStoragePermissionModel.Result> callback) {
        // Same pattern again; the permission requested is WRITE_EXTERNAL_STORAGE, and the code
        // handed back is whatever the action reports for it.
        new CoreApplyStoragePermissionPluginAction(call) {
            @Override
            public void returnApplyCallback(int permission) {
                HYCore_applyStoragePermissionModel.Result result = new HYCore_applyStoragePermissionModel.Result();
                result.permission = permission;
                callback.callback(result);
            }
        }.applyPermission(call.getActionName(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 控制音频播放或者停止
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "audioDisplay")
    public void audioDisplay(PluginCall call, HYCore_audioDisplayModel.Param param, Callback<HYCore_audioDisplayModel.Result> callback) {
        // Plain delegation: a new action instance per call, so nothing from an earlier audio call
        // is kept in this plugin.
        new CoreAudioDisplayPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 能否使用绑定的Plugin方法
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     * @throws ClassNotFoundException
     */
    @PluginAction(name = "canIUse")
    public void canIUse(PluginCall call, HYCore_canIUseModel.Param param, Callback<HYCore_canIUseModel.Result> callback) throws ClassNotFoundException {
        // The declared ClassNotFoundException is not caught here; if the action throws it, it goes
        // up to whatever invoked the plugin method.
        new CoreCanIUsePluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 查看摄像头权限
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "checkCameraPermission")
    public void checkCameraPermission(PluginCall call, HYCore_checkCameraPermissionModel.Param param, Callback<HYCore_checkCameraPermissionModel.Result> callback) {
        // The check-permission methods only delegate, unlike the apply-permission ones, which wrap
        // the result themselves.
        new CoreCheckCameraPermissionPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 查看录音权限
     * @param call      H5请求参数
     * @param param     请求参数字段
     * @param callback  返回值字段
     */
    @PluginAction(name = "checkRecordAudioPermission")
    public void checkRecordAudioPermission(PluginCall call, HYCore_checkRecordAudioPermissionModel.Param param,
                                           Callback<HYCore_checkRecordAudioPermissionModel.Result> callback) {
        new CoreCheckRecordAudioPermissionPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 查看存储空间权限
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "checkStoragePermission")
    public void checkStoragePermission(PluginCall call, HYCore_checkStoragePermissionModel.Param param, Callback<HYCore_checkStoragePermissionModel.Result> callback) {
        // The Param and Callback are passed through untouched; the action alone decides the
        // Result.
        new CoreCheckStoragePermissionPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 拷贝到剪切板
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "copyToClipboard")
    public void copyToClipboard(PluginCall call, HYCore_copyToClipboardModel.Param param, Callback<HYCore_copyToClipboardModel.Result> callback) {
        new CoreCopyToClipboardPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 拨打电话
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "dial")
    public void dial(PluginCall call, HYCore_dialModel.Param param, Callback<HYCore_dialModel.Result> callback) {
        // Delegates with no pre-checks; any validation of the Param happens inside the action.
        new CoreDialPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 下载器
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "downloader")
    public void downloader(PluginCall call, HYCore_downloaderModel.Param param, Callback<HYCore_downloaderModel.Result> callback) {
        new CoreDownloaderPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 获取图片
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "fetchImg", requestOnActivityResult = true)
    public void fetchImg(PluginCall call, HYCore_fetchImgModel.Param param, Callback<HYCore_fetchImgModel.Result> callback) {
        // A new action is created on every call and stored in the field, which replaces any
        // earlier pending action, so a result still owed to that one goes to this one instead.
        coreFetchImgPluginAction = new CoreFetchImgPluginAction();
        // Registration happens only when the action's isUserFetchImage2 returns false and the call
        // came from JavaScript; any other PluginCall type skips it.
        if (!coreFetchImgPluginAction.isUserFetchImage2() && call instanceof JSPluginCall) {
            JSPluginCall call1 = (JSPluginCall) call;
            // The plugin is stored in the web view's corePluginToExcuteActivityResult field only
            // for a CacheHybridWebView; with another web view type nothing is stored there.
            if (call1.getWebView() instanceof CacheHybridWebView) {
                ((CacheHybridWebView) call1.getWebView()).corePluginToExcuteActivityResult = this;
            }
        }
        // Registration is done before the action starts, so the plugin is already stored on the
        // web view by the time the action runs.
        coreFetchImgPluginAction.onPluginAction(call, param, callback);
    }

    /**
     * 读取缓存 获取key-value
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "getStorage")
    public void getStorage(PluginCall call, HYCore_getStorageModel.Param param, Callback<HYCore_getStorageModel.Result> callback) {
        // getStorage, storage and removeStorage each use their own action class; how keys are
        // stored is not decided in this plugin.
        new CoreGetStoragePluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 获取当前URL
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "getUrl")
    public void getUrl(PluginCall call, HYCore_getUrlModel.Param param, Callback<HYCore_getUrlModel.Result> callback) {
        // No state from the web view is read here; the call object carries what the action needs.
        new CoreGetUrlPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 指定app是否安装
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "isAppInstalled")
    public void isAppInstalled(PluginCall call, HYCore_isAppInstalledModel.Param param, Callback<HYCore_isAppInstalledModel.Result> callback) {
        // Simple pass-through of the package query to the action.
        new CoreIsAppInstalledPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 是否登陆
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "isLogin")
    public void isLogin(PluginCall call, HYCore_isLoginModel.Param param, Callback<HYCore_isLoginModel.Result> callback) {
        // The login state is resolved entirely by the action; this method only forwards.
        new CoreIsLoginPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 网络状态
     *
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "netStatus")
    public void netStatus(PluginCall call, HYCore_netStatusModel.Param param,
                          Callback<HYCore_netStatusModel.Result> callback) {
        // Forwards to the network status action; the Result is filled and returned by it.
        new CoreNetStatusPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * Not marked as a plugin action, so H5 cannot call it by name. When no fetch is pending, a
     * result is ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (coreFetchImgPluginAction != null) {
            // The second argument is always null here; the activity, request code, result code and
            // intent are forwarded as given.
            coreFetchImgPluginAction.onActivityResult(activity, null, requestCode, resultCode, intent);
            // Clearing right after delivery makes each fetch receive at most one result; a later
            // result with no new fetchImg call is dropped.
            coreFetchImgPluginAction = null;
        }
    }

    /**
     * 打开外部浏览器
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "openBrowser")
    public void openBrowser(PluginCall call, HYCore_openBrowserModel.Param param, Callback<HYCore_openBrowserModel.Result> callback) {
        // Opening the external browser is left to the action; no URL checks are made here.
        new CoreOpenBrowserPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 直接跳转到微信小程序
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "openWxApplet")
    public void openWxApplet(PluginCall call, HYCore_openWxAppletModel.Param param, Callback<HYCore_openWxAppletModel.Result> callback) {
        // Forwards the jump request unchanged to the action.
        new CoreOpenWxAppletPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 取消页面loading状态
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "removeLoading")
    public void removeLoading(PluginCall call, HYCore_removeLoadingModel.Param param, Callback<HYCore_removeLoadingModel.Result> callback) {
        // Delegates the loading-state change for the page to the action.
        new CoreRemoveLoadingPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 根据key删除缓存
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "removeStorage")
    public void removeStorage(PluginCall call, HYCore_removeStorageModel.Param param, Callback<HYCore_removeStorageModel.Result> callback) {
        new CoreRemoveStoragePluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 显示debug或关闭debug窗口
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "showDebuger")
    public void showDebuger(PluginCall call, HYCore_showDebugerModel.Param param, Callback<HYCore_showDebugerModel.Result> callback) {
        // Note the action name keeps the spelling showDebuger, while the action class is spelled
        // CoreShowDebuggerPluginAction.
        new CoreShowDebuggerPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 显示alert提示框 确定取消框
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "showDialog")
    public void showDialog(PluginCall call, HYCore_showDialogModel.Param param, Callback<HYCore_showDialogModel.Result> callback) {
        // The dialog and the button choice reported back are handled inside the action.
        new CoreShowDialogPluginAction().onPluginAction(call, param, callback);
    }

    /**
     * 设置缓存
     * @param call
     * @param param
     * @param callback
     */
    @PluginAction(name = "storage")
    public void storage(PluginCall call, HYCore_storageModel.Param param, Callback<HYCore_storageModel.Result> callback) {
        // Writes the cache entry through its own action, separate from the read and remove actions
        // above.
        new CoreStoragePluginAction().onPluginAction(call, param, callback);
    }
}
