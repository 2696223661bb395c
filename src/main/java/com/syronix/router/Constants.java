/*
 * Shared constants for the hybrid router: the log tag, the debug flag, the URL scheme and suffix,
 * key names used in route data, file names, and SharedPreferences file and key strings. All
 * members are compile-time constants except DEBUG.
 */
package com.syronix.router;

import com.syronix.export.HybridCommon;

public class Constants {

    /**
     * Same string as HybridLogcat's private TAG.
     */
    public static final String TAG = "HYBRID_SDK";
    /**
     * Not a compile-time constant because a method call sets it. It is evaluated once when
     * Constants initializes and keeps the value HybridCommon.isDebug() returned then.
     */
    public static final boolean DEBUG = HybridCommon.isDebug();

    public static final String ROUTER_SCHEME = "zyb://";

    public static final String SUFFIX_URL = ".html";
    public static final String FLAG_URL_ZYB = "page/";

    // define route data content
    public static final String ROUTE_MODULE_DATA = "data";
    /**
     * Key names under route data. Each diff_ key sits beside the matching plain key (hash, url).
     */
    public static final String ROUTE_MODULE_HASH = "hash";
    public static final String ROUTE_MODULE_DIFF_HASH = "diff_hash";
    public static final String ROUTE_MODULE_URL = "url";
    public static final String ROUTE_MODULE_DIFF_URL = "diff_url";
    public static final String ROUTE_MODULE_HOST = "host";
    public static final String ROUTE_MODULE_MODULES = "modules";
    public static final String ROUTE_MODULE_PRIORITY = "priority";
    public static final String ROUTE_MODULE_DURATION = "duration";
    public static final String ROUTE_MODULE_PREFIX_PATH = "prefix_path";
    public static final String ROUTE_MODULE_RESOURCES = "resources";
    public static final String ROUTE_MODULE_VERSION = "version";
    public static final String ROUTE_UPDATE_VERSION = "update_version";

    public static final String ROUTE_MODULE_OPEN_AFTER_DOWN = "open_after_down";
    public static final String ROUTE_MODULE_LEVEL = "level";

    public static final String ROUTE_MODULE_UPDATE_TIME = "update_time";
    /**
     * ROUTE_UPDATE_TIME and ROUTE_MODULE_UPDATE_TIME hold the same string "update_time", so
     * comparing them by value cannot tell them apart.
     */
    public static final String ROUTE_UPDATE_TIME = "update_time";
    public static final String ROUTE_ERR_NO = "errNo";

    public static final int MODULE_RESOURCE_DOWNLOAD_AT_ONCE = 1;

    public static final String DEFAULT_URL_PATH = "/static/hy";
    /**
     * The two JSON file names differ: router_v3.json versus router_config.json. The version text
     * file is a third, separate name.
     */
    public static final String FILE_NAME = "router_v3.json";
    public static final String ROUTER_CONFIG = "router_config.json";
    public static final String ROUTER_UPDATE_VERSION_FILE_NAME = "router_update_version.txt";

    public static final int REQUEST_PERIOD = 5;

    /**
     * Keys for the last stored version name and version code. Each is prefixed with HYBRID_.
     */
    public static final String LAST_VERSION_NAME = "HYBRID_LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "HYBRID_LAST_VERSION_CODE";

    /**
     * The plugin package is a subpackage of the root package defined on the next line.
     */
    public static final String HYBRID_PLUGIN_ROOT_PACKAGE = "com.dradenor.annotation.plugin";
    public static final String HYBRID_FEACTION_ROOT_PACKAGE = "com.dradenor.annotation";
    /**
     * HYBRID_PLUGIN_SP_KEY_MAP and HYBRID_PLUGIN_SP_CACHE_KEY are separate strings, so they name
     * different entries.
     */
    public static final String HYBRID_PLUGIN_SP_KEY_MAP = "HYBRID_PLUGIN_MAP";
    public static final String HYBRID_PLUGIN_SP_CACHE_KEY = "SP_HYBRID_PLUGIN_CACHE";

    /**
     * SP_DEFAULT_INT is -1, distinct from the 0 that a plain int read would give. The SP_KEY_
     * strings below sit beside the file name sp_router.
     */
    public static final int SP_DEFAULT_INT = -1;
    public static final String SP_FILE_NAME = "sp_router";
    public static final String SP_KEY_PERIOD = "period";
    public static final String SP_KEY_RECORD_LIST = "sp_recordList";
    public static final String SP_KEY_ENV_MODE = "sp_env_mode";
    public static final String SP_KEY_HYBRID_PRELOAD = "hybrid_preload_v3";
    public static final String SP_KEY_SWITCH_ROUTER_HOST = "switch_router_host";
    public static final String SP_KEY_ROUTER_VERSION = "router_version";
    public static final String SP_DEBUG_WEB_PAGE_REALURL_ENABLE = "sp_debug_web_page_realurl_enable";
}
