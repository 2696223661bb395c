/*
 * String keys that name statistics events for a hybrid H5 and WebView plugin. They cover HTTP
 * action results, unknown requests and domains, action lists, page hit rate and load timing, the
 * live picture set flow, differential package updates, storage space and WebView load metrics.
 * Fields in an interface are implicitly public static final. Most values equal the constant name,
 * but the Hybrid_ group uses mixed-case strings such as "Hybrid_DiffPatchFail", and LOADINGTIME
 * and RENDERTIME hold lower camel case. Code that matches on received keys must therefore compare
 * against the value, not the name.
 */
package com.syronix.event;

/**
 * Holds constants only and declares no methods. These String fields are compile-time constants, so
 * Java inlines them into the classes that reference them, and those classes must be recompiled
 * when a value changes.
 */
public interface H5PluginStatEvent {


    //动作执行异常, http请求异常
    String EVENT_HTTP_REQUEST_ACTION_POST_FAILURE = "EVENT_HTTP_REQUEST_ACTION_POST_FAILURE";
    //动作执行异常, http请求成功
    String EVENT_HTTP_REQUEST_ACTION_POST_SUCCESS = "EVENT_HTTP_REQUEST_ACTION_POST_SUCCESS";
    //动作执行异常, http请求异常
    String EVENT_HTTP_REQUEST_ACTION_GET_FAILURE = "EVENT_HTTP_REQUEST_ACTION_GET_FAILURE";
    //动作执行异常, http请求成功
    String EVENT_HTTP_REQUEST_ACTION_GET_SUCCESS = "EVENT_HTTP_REQUEST_ACTION_GET_SUCCESS";

    //页面是否含有非法请求
    String HAS_UNKNOWN_REQUEST = "HAS_UNKNOWN_REQUEST";

    //使用的非法的domain
    String UNKNOWN_DOMAIN = "UNKNOWN_DOMAIN";

    //给java提供的合法的Action列表
    String WEB_ACTION_LIST_NOT_EXIST = "WEB_ACTION_LIST_NOT_EXIST";

    //使用的Action列表
    String WEB_ACTION_USED_LIST = "WEB_ACTION_USED_LIST";

    //异常没有实现的动作(包括异常命令，异常数据，参数错误等被捕获的异常都归属此类)
    String WEB_EXCEPTION_ACTION_NOT_REALIZE = "WEB_EXCEPTION_ACTION_NOT_REALIZE";

    //返回web页面正确执行js的百分比
    String WEB_PAGE_HIT_RATE = "WEB_PAGE_HIT_RATE";

    //返回web页面加载forceloading时间(区分是否webview复用remain)
    String WEB_PAGE_LOAD_FINISH_TIME = "WEB_PAGE_LOAD_FINISH_TIME";


    //h5 前端错误信息
    String WEB_PAGE_LOAD_ERROR = "WEB_PAGE_LOAD_ERROR";


    //loading时间
    String LOADINGTIME = "loadingTime";
    //render时间
    String RENDERTIME = "renderTime";


    //荣耀点火失败，因为没有荣耀页面
    String LIVE_CAMERA_FAIL_NOT_EXIST = "LIVE_CAMERA_FAIL_NOT_EXIST";
    //点火失败，cache文件不存在
    String LIVE_H5PAGE_CACHE_FILE_FAILURE = "LIVE_H5PAGE_CACHE_FILE_FAILURE";
    //需要弹出图集
    String LIVE_H5PAGE_NEED_SHOW = "LIVE_H5PAGE_NEED_SHOW";
    //图集弹出成功
    String LIVE_H5PAGE_SHOW_SUNCESS = "LIVE_H5PAGE_SHOW_SUNCESS";
    //图集上传成功
    String LIVE_UPLOAD_CAMERA_SUCCESS = "LIVE_UPLOAD_CAMERA_SUCCESS";
    //图集上传失败
    String LIVE_UPLOAD_CAMERA_FAIL = "LIVE_UPLOAD_CAMERA_FAIL";
    //图集上传失败
    String LIVE_UPLOAD_CROP_CAMERA_FAIL = "LIVE_UPLOAD_CROP_CAMERA_FAIL";


    /**
     * This constant and the next seven form fail and success pairs for four stages of differential
     * update: tar download, tar unzip, patch, and route download. Each value keeps the Hybrid_
     * prefix with camel case rather than repeating the upper-case constant name.
     */
    String HYBRID_DIFF_TAR_DOWNLOAD_FAIL = "Hybrid_DiffTarDownloadFail";

    String HYBRID_DIFF_TAR_DOWNLOAD_SUC = "Hybrid_DiffTarDownloadSuc";

    String HYBRID_DIFF_TAR_UNZIP_FAIL = "Hybrid_DiffTarUnzipFail";

    String HYBRID_DIFF_TAR_UNZIP_SUC = "Hybrid_DiffTarUnzipSuc";

    String HYBRID_DIFF_PATCH_FAIL = "Hybrid_DiffPatchFail";

    String HYBRID_DIFF_PATCH_SUC = "Hybrid_DiffPatchSuc";

    String HYBRID_DIFF_ROUTE_DOWNLOAD_FAIL = "Hybrid_DiffRouteDownloadFail";

    String HYBRID_DIFF_ROUTE_DOWNLOAD_SUC = "Hybrid_DiffRouteDownloadSuc";

    //差分磁盘紧张
    String Hybrid_DiffDiskStrain = "Hybrid_DiffDiskStrain";

    //差分路由申请
    String Hybrid_DiffRouteApply = "Hybrid_DiffRouteApply";


    /**
     * Key for a share click in the WebView; unlike the Hybrid_ keys above, its value is identical
     * to its name.
     */
    String WEBVIEW_SHARE_CLICK = "WEBVIEW_SHARE_CLICK";



    //剩余空间信息
    String HYBRID_LOW_FREE_INTERNAL_STORAGE_SPACE = "Hybrid_lowFreeInternalStorageSpace";

    //webview 埋点指标（包括页面和资源耗时）
    String WEBVIEW_LOAD = "WEBVIEW_LOAD";
    /**
     * Second key under the same WebView metrics comment as WEBVIEW_LOAD; its value also matches
     * its name.
     */
    String WEBVIEW_RES = "WEBVIEW_RES";


    /**
     * Hybrid资源包下载失败原因
     */
    String HYBRID_RES_DOWNLOAD_REASON = "Ext_hybrid_tar_dw_reason";


    /**
     * H5页面加载失败
     */
    String H5_PAGE_LOAD_FAILURE = "H5_PAGE_LOAD_FAILURE";

    /**
     * HybridAction命中事件, 支持的环境, H5主动请求
     */
    String HYBRID_HIT_PLUGIN_ACTION = "Hybrid_HitPluginAction";

    /**
     * HybridAction未命中事件, 现阶段是支持环境, App主动推送
     */
    String HYBRID_UNHIT_PLUGIN_ACTION = "Hybrid_UnHitPluginAction";
}
