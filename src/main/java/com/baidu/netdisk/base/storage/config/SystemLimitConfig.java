/*
 * Holds server-supplied system limits and feature switches as one lazily created shared object.
 * Every field has a built-in default that applies when no configuration is stored or it fails to
 * parse. getInstance builds the object once from the stored SYSTEM_LIMIT text. The private
 * constructor skips parsing for null or empty text; otherwise loadFromJson parses the JSON with
 * Gson into a temporary instance and copies its values onto this one. Known parsing errors are
 * logged and leave the defaults in place, while other exceptions are rethrown in debug builds;
 * nothing here reloads the object after creation.
 */
package com.baidu.netdisk.base.storage.config;

import android.text.TextUtils;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * 管理配置项: 系统相关控制项
 */
public class SystemLimitConfig {
    /**
     * Gson skips static fields by default, so neither this tag nor the instance field below is
     * read from or changed by the JSON.
     */
    private static final String TAG = "CfgConfigSystemLimit";
    @SerializedName("android_album_backup_interval")
    public int albumBackupInterval = -1;

    @SerializedName("android_file_backup_interval")
    public int fileBackupInterval = -1;

    @SerializedName("android_calllog_server_perserved")
    public int calllogServerPreserved = -1;

    @SerializedName("dlna_visiable")
    public int dlnaVisible = -1;

    @SerializedName("activation_code_visiable")
    public int activationCodeVisible = -1;

    @SerializedName("qr_code_visiable")
    public int qrCodeVisible = -1;

    @SerializedName("relate_to_tvbox")
    public int relateToTvbox = 1;

    @SerializedName("relate_to_route")
    public int relateToRoute = -1;

    /**
     * A text default like this one survives only when the JSON omits the key. If the key is
     * present with a JSON null, the field becomes null.
     */
    @SerializedName("support_partnered_tvbox_info")
    public String supportPartneredTvboxInfo = "目前仅支持小米盒子内测版1.3.46d及以上版本";

    @SerializedName("support_partnered_device_info")
    public String supportPartneredDeviceInfo;

    @SerializedName("support_partnered_device_dialog")
    public String supportPartneredDeviceDialog;

    @SerializedName("tvbox_dlna_visiable")
    public int tvboxDlnaVisible = 1;

    @SerializedName("tvbox_activation_code_visiable")
    public int tvboxActivationCodeVisible = 1;

    @SerializedName("tvbox_qr_code_visiable")
    public int tvboxQrCodeVisible = -1;

    @SerializedName("support_partnered_route_info")
    public String supportPartneredRouteInfo;

    @SerializedName("route_dlna_visiable")
    public int routeDlnaVisible = -1;

    @SerializedName("route_activation_code_visiable")
    public int routeActivationCodeVisible = -1;

    @SerializedName("route_qr_code_visiable")
    public int routeQrCodeVisible = -1;

    @SerializedName("dlna_support_partnered_device_info")
    public String dlnaSupportPartneredDeviceInfo = "目前仅支持小米盒子内测版1.3.46d及以上版本";

    /**
     * These fields have no initializer, so they read 0 unless the JSON supplies them.
     */
    @SerializedName("diff_frequency")
    public long diffFrequency;

    @SerializedName("list_frequency")
    public long listFrequency;

    @SerializedName("google_play_channel")
    public String googlePlayChannel;

    @SerializedName("polling_enable")
    public int pollingEnable = 1;

    @SerializedName("run_in_back_enable")
    public int runInBackEnable = 0;

    @SerializedName("run_in_back_polling_time")
    public long runInBackPollingTime = -1;

    @SerializedName("push_polling_time")
    public long pushPollingTime = -1;

    @SerializedName("cloudp2p_push_enable")
    public int cloudp2pPushEnable = 1;

    @SerializedName("coefficientHigh")
    public int coefficientHigh = 1;

    @SerializedName("coefficientMiddle")
    public int coefficientMiddle = 1;

    @SerializedName("coefficientLow")
    public int coefficientLow = 2;

    @SerializedName("filemanager_limit")
    public int filemanagerLimit = 1000;

    @SerializedName("filemanager_vip_limit")
    public int filemanagerVipLimit = 1000;

    @SerializedName("upload_video_stats")
    public int uploadVideoStats = 1;                  //  全局控制上传个人页上传sdk数据统计,默认打开
    @SerializedName("tf_value")
    public int tfValue = -1;                    // 0 关  1 开  -1 未定义配置项
    @SerializedName("mediaplay_cache")
    public int mediaplayCache = -1;               // 0 关  1 开  -1 未定义配置项
    @SerializedName("file_transmit_stats")
    public boolean fileTransmitStats = true;
    /**
     * 50 * 1024 * 1024 = 52,428,800, which fits in int before being widened to long.
     */
    @SerializedName("limit_download_file_size")
    public long limitDownloadFileSize = 50 * 1024 * 1024;               // 缺省为50M
    @SerializedName("limit_download_threshold")
    public long limitDownloadThreshold = 400;               //网速 KB
    @SerializedName("limit_download_percentage")
    public float limitDownloadPercentage = 0.9f;
    @SerializedName("up_download_speed_time")
    public long upDownloadSpeedTime = 2 * 60;               // 2 * 60 seconds

    @SerializedName("buy_normal_vip_via_cloud_unzip_enabled")
    public boolean buyNormalVipViaCloudUnzipEnabled = false;
    @SerializedName("p2p_enabled")
    public boolean p2pEnabled = true;
    @SerializedName("buy_vip_via_cloud_unzip_type")
    public int buyVipViaCloudUnzipType = 0;

    /**
     * These fields have no initializer, so the four ints are 0 and the two flags false when their
     * keys are absent.
     */
    @SerializedName("network_a")
    public int networkA;

    @SerializedName("interval_a")
    public int intervalA;

    @SerializedName("time_a")
    public int timeA;

    @SerializedName("max_a")
    public int maxA;

    @SerializedName("org_a")
    public boolean orgA = false;

    @SerializedName("smo_a")
    public boolean smoA = false;

    @SerializedName("check_enable_video_h265_by_cpu")
    public boolean checkEnableVideoH265ByCpu = false;

    @SerializedName("video_h265_min_cup_core")
    public int videoH265MinCpuCore = 4;

    /**
     * The key is matched literally as written, including the double underscore.
     */
    @SerializedName("video_h265__min_cup_frequency")
    public float videoH265MinCpuFrequency = 1.3f;

    @SerializedName("check_enable_video_h265_by_model")
    public boolean checkEnableVideoH265ByModel = false;

    /**
     * This stays null when the key is absent, as do the other array fields without an initializer.
     */
    @SerializedName("video_h265_models")
    public String[] videoH265Models;

    /**
     * 60 * 60 * 1000 = 3,600,000, computed in int and well within range.
     */
    @SerializedName("overdue_lose_efficacy_time")
    public long overdueLoseEfficacyTime = 60 * 60 * 1000;

    @SerializedName("https_enable")
    public boolean httpsEnable = true;

    @SerializedName("https_special_enable")
    public boolean httpsSpecialEnable = false;

    @SerializedName("https_upload_enable")
    public boolean httpsUploadEnable = false;

    @SerializedName("default_locatedownload_https_enable")
    public boolean defaultLocateDownloadHttpsEnable = false;

    @SerializedName("https_log_system_enable")
    public boolean httpsLogSystemEnable = false;

    @SerializedName("fallback_https_enable")
    public boolean fallbackHttpsEnable = true;

    @SerializedName("fallback_https_max_times")
    public int fallbackHttpsMaxTimes = 30;

    /**
     * 12 * 60 * 60L = 43,200. loadFromJson never lets a parsed value fall below 1,200.
     */
    @SerializedName("fallback_https_duration")
    public long fallbackHttpsDuration = 12 * 60 * 60L;

    @SerializedName("fallback_https_disable_list")
    public String[] fallbackHttpsDisableList;

    @SerializedName("pcsdata_enable_https")
    public boolean pcsdataEnableHttps = false;

    @SerializedName("pcsdata_domain")
    public String pcsdataDomain = "images.example";

    @SerializedName("is_https_statistics_enabled")
    public boolean isHttpsStatisticsEnabled = true;

    @SerializedName("video_hls_local_cache_enable")
    public boolean videoHlsLocalCacheEnable = false;

    @SerializedName("video_long_connection_enable")
    public boolean videoLongConnectionEnable = false;    // 视频播放长链接开关

    @SerializedName("is_statistics_result_upload_enabled")
    public boolean isStatisticsResultUploadEnabled = true;

    @SerializedName("is_image_download_fallback_https_enabled")
    public boolean isImageDownloadFallbackHttpsEnabled = true;

    @SerializedName("is_prevent_enter_wallet_without_stoken")
    public boolean isPreventEnterWalletWithoutStoken = false;

    @SerializedName("is_logout_not_back_to_login")
    public boolean isLogoutNotBackToLogin = false;

    @SerializedName("is_permission_check_enabled")
    public boolean isPermissionCheckEnabled = true;

    /**
     * 24 * 60 * 60 * 1000L = 86,400,000. The L makes the final multiplication long, though this
     * product would also fit in int.
     */
    @SerializedName("permission_check_time_limit")
    public long permissionCheckTimeLimit = 24 * 60 * 60 * 1000L;

    @SerializedName("manage_file_limit")
    public int manageFileLimit = 2000;

    @SerializedName("not_send_immediately_type")
    public String[] notSendImmediatelyTypes;

    @SerializedName("not_send_immediately_version")
    public String[] notSendImmediatelyVersions;  //不能立即发送的版本

    @SerializedName("is_send_immediately")
    public boolean isSendImmediately = false;

    @SerializedName("hide_phone_clean_in_discovery")
    public boolean hidePhoneCleanInDiscovery = false;

    @SerializedName("hide_app_game_ranking_in_discovery")
    public boolean hideAppGameRankingInDiscovery = false;

    @SerializedName("phone_clean_plugin_clean_mode")
    public boolean phoneCleanPluginCleanMode = false;

    @SerializedName("ignore_report_stats_op")
    public String ignoreReportStatsOp = "1001";

    @SerializedName("https_statistics_sample_rate")
    public int httpsStatisticsSampleRate = 1;

    @SerializedName("https_statistics_sample_svip_factor")
    public int httpsStatisticsSampleSvipFactor = 1;

    @SerializedName("https_statistics_sample_vip_factor")
    public int httpsStatisticsSampleVipFactor = 1;

    @SerializedName("is_start_security_app")
    public boolean isStartSecurityApp = false;

    @SerializedName("is_show_security_scan_notification")
    public boolean isShowSecurityScanNotification = false;

    @SerializedName("array_scan_file_suffix")
    public String[] scanFileSuffixes;

    @SerializedName("is_p2p_sdk_use_dynamic_so")
    public boolean isP2pSdkUseDynamicSo = true;

    @SerializedName("minos_agent_enabled")
    public boolean minosAgentEnabled = true;

    @SerializedName("backup_system_apps")
    public boolean backupSystemApps = true;

    @SerializedName("full_app_backup_interval")
    public int fullAppBackupInterval = 3;

    @SerializedName("check_real_name_certification")
    public boolean checkRealNameCertification = true;

    @SerializedName("album_backup_polling_lock_limit")
    public int albumBackupPollingLockLimit = 2;

    @SerializedName("check_space_recycle")
    public boolean checkSpaceRecycle = false;

    @SerializedName("is_show_safe_box_header")
    public boolean isShowSafeBoxHeader = true;

    @SerializedName("is_show_card_package_header")
    public boolean isShowCardPackageHeader = true;

    @SerializedName("is_card_package_add_volume_show")
    public boolean isCardPackageAddVolumeShow = false;

    /**
     * The 30L makes the whole product long: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000. That exceeds
     * the int maximum of 2,147,483,647, so computing it in int would overflow.
     */
    @SerializedName("card_package_one_btn_import_limit_time")
    public long cardPackageOneBtnImportLimitTime = 30L * 24 * 60 * 60 * 1000;   // 默认为30天

    @SerializedName("is_show_new_version_guide")
    public boolean isShowNewVersionGuide = false;

    @SerializedName("check_new_image_tip")
    public boolean checkNewImageTip = false;

    /**
     * 5 * 365 = 1,825.
     */
    @SerializedName("check_new_image_interval")
    public int checkNewImageInterval = 5 * 365;

    @SerializedName("video_ad_error_bg")
    public String videoAdErrorBg;

    @SerializedName("image_loader_thread_count")
    public int imageLoaderThreadCount = 6; //图片加载线程数，默认是6

    /**
     * Unlike the other arrays, these two start non-empty. An absent key keeps the default array,
     * while a JSON null or an empty array replaces it.
     */
    @SerializedName("disable_phone_clean_channel_list")
    public String[] disablePhoneCleanChannelList = new String[]{"1001192h"}; // 不支持手机清理的列表
    @SerializedName("disable_app_game_ranking_channel_list")
    public String[] disableAppGameRankingChannelList = new String[]{"1001192h", "1001190i"}; // 不支持游戏排行榜的列表

    //绑定singkil信息
    @SerializedName("bind_singkil_wap_url")
    public String bindSingkilWapUrl;
    @SerializedName("show_singkil_notice_message")
    public boolean showSingkilNoticeMessage = false;
    @SerializedName("singkil_notice_message")
    public String singkilNoticeMessage;

    @SerializedName("is_show_modify_image_tag")
    public boolean isShowModifyImageTag = true;

    @SerializedName("plugin_upload_video_stats")
    public int pluginUploadVideoStats =1;            // 全局控制上传插件上传sdk数据统计,默认打开
    @SerializedName("upload_video_sdk_stutter")
    public int uploadVideoSdkStutter =1;            // 全局控制是否上传插件上传sdk数据中的播放卡顿次数（upload_video_stats开启情况下）
    @SerializedName("allow_video_sdk_stutter")
    public int allowVideoSdkStutter =1;            // 全局控制是否允许播放卡顿上报的开关
    @SerializedName("upload_video_frame_show")
    public int uploadVideoFrameShow =1;            // 全局控制是否上传插件上传sdk数据中的掉帧次数（upload_video_stats开启情况下）
    @SerializedName("allow_video_frame_show")
    public int allowVideoFrameShow =1;            // 全局控制是否允许直播掉帧上报的开关

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object,
     * with its parsed fields, to other threads.
     */
    private static volatile SystemLimitConfig instance;

    /**
     * 默认构造函数
     */
    public SystemLimitConfig() {
    }

    /**
     * 通过配置信息文件内容(json格式)加载相关信息
     *
     * @param desc 配置信息文件的内容
     */
    private SystemLimitConfig(String desc) {
        // TextUtils.isEmpty is true for both null and "". So a missing stored value yields an
        // object holding only field defaults, with no parse attempt.
        if (!TextUtils.isEmpty(desc)) {
            loadFromJson(desc);
        }
    }

    /**
     * The first call reads the SYSTEM_LIMIT value and parses it while holding the class lock.
     * Later calls return the same object, so its values stay as first loaded unless code assigns
     * the public fields directly.
     */
    public static SystemLimitConfig getInstance() {
        if (instance == null) {
            synchronized (SystemLimitConfig.class) {
                if (instance == null) {
                    instance = new SystemLimitConfig(ServerConfigKey.getValue(ServerConfigKey.Key.SYSTEM_LIMIT));
                }
            }
        }
        return instance;
    }


    /**
     * 通过JSON格式描述信息来初始化"系统限制",如果解析出现错误则忽略错误，使用后续正确的配置信息
     *
     * @param desc 指定的配置信息文件的内容
     */
    private void loadFromJson(String desc) {
        try {
            Gson gson = new Gson();
            // Gson creates a separate object through the public no-argument constructor, so field
            // initializers run first and any key missing from the JSON keeps its default there.
            // Parsing finishes before any copying starts, so a parse failure leaves this object
            // untouched.
            SystemLimitConfig systemLimit = gson.fromJson(desc, getClass());
            // fromJson returns null for whitespace-only input or a JSON null. In that case no
            // field is copied and the defaults stay.
            if (systemLimit != null) {
                // Values are copied one field at a time onto this instance. A new setting must be
                // declared above and also assigned here; otherwise its parsed value is discarded
                // and the default remains. Array fields are shared by reference with the temporary
                // object, which is then dropped.
                albumBackupInterval = systemLimit.albumBackupInterval;
                fileBackupInterval = systemLimit.fileBackupInterval;
                calllogServerPreserved = systemLimit.calllogServerPreserved;
                dlnaVisible = systemLimit.dlnaVisible;
                activationCodeVisible = systemLimit.activationCodeVisible;
                qrCodeVisible = systemLimit.qrCodeVisible;
                supportPartneredDeviceInfo = systemLimit.supportPartneredDeviceInfo;
                supportPartneredDeviceDialog = systemLimit.supportPartneredDeviceDialog;
                relateToTvbox = systemLimit.relateToTvbox;
                relateToRoute = systemLimit.relateToRoute;
                supportPartneredTvboxInfo = systemLimit.supportPartneredTvboxInfo;
                tvboxDlnaVisible = systemLimit.tvboxDlnaVisible;
                tvboxActivationCodeVisible = systemLimit.tvboxActivationCodeVisible;
                tvboxQrCodeVisible = systemLimit.tvboxQrCodeVisible;
                supportPartneredRouteInfo = systemLimit.supportPartneredRouteInfo;
                routeDlnaVisible = systemLimit.routeDlnaVisible;
                routeActivationCodeVisible = systemLimit.routeActivationCodeVisible;
                routeQrCodeVisible = systemLimit.routeQrCodeVisible;
                dlnaSupportPartneredDeviceInfo = systemLimit.dlnaSupportPartneredDeviceInfo;
                diffFrequency = systemLimit.diffFrequency;
                listFrequency = systemLimit.listFrequency;
                googlePlayChannel = systemLimit.googlePlayChannel;
                pollingEnable = systemLimit.pollingEnable;
                runInBackEnable = systemLimit.runInBackEnable;
                runInBackPollingTime = systemLimit.runInBackPollingTime;
                pushPollingTime = systemLimit.pushPollingTime;
                cloudp2pPushEnable = systemLimit.cloudp2pPushEnable;
                filemanagerVipLimit = systemLimit.filemanagerVipLimit;
                filemanagerLimit = systemLimit.filemanagerLimit;
                manageFileLimit = systemLimit.manageFileLimit;
                uploadVideoStats = systemLimit.uploadVideoStats;
                fileTransmitStats = systemLimit.fileTransmitStats;
                limitDownloadFileSize = systemLimit.limitDownloadFileSize;
                limitDownloadThreshold = systemLimit.limitDownloadThreshold;
                limitDownloadPercentage = systemLimit.limitDownloadPercentage;
                upDownloadSpeedTime = systemLimit.upDownloadSpeedTime;
                tfValue = systemLimit.tfValue;
                mediaplayCache = systemLimit.mediaplayCache;
                coefficientHigh = systemLimit.coefficientHigh;
                coefficientMiddle = systemLimit.coefficientMiddle;
                coefficientLow = systemLimit.coefficientLow;
                buyNormalVipViaCloudUnzipEnabled = systemLimit.buyNormalVipViaCloudUnzipEnabled;
                p2pEnabled = systemLimit.p2pEnabled;
                httpsEnable = systemLimit.httpsEnable;
                httpsSpecialEnable = systemLimit.httpsSpecialEnable;
                httpsUploadEnable = systemLimit.httpsUploadEnable;
                defaultLocateDownloadHttpsEnable = systemLimit.defaultLocateDownloadHttpsEnable;
                httpsLogSystemEnable = systemLimit.httpsLogSystemEnable;
                fallbackHttpsEnable = systemLimit.fallbackHttpsEnable;
                fallbackHttpsMaxTimes = systemLimit.fallbackHttpsMaxTimes;
                // This enforces a lower bound of 20 * 60 = 1,200. A parsed 600 becomes 1,200,
                // while the default 43,200 passes through unchanged.
                fallbackHttpsDuration = Math.max(systemLimit.fallbackHttpsDuration, 20*60);
                fallbackHttpsDisableList = systemLimit.fallbackHttpsDisableList;
                pcsdataEnableHttps = systemLimit.pcsdataEnableHttps;
                pcsdataDomain = systemLimit.pcsdataDomain;
                isHttpsStatisticsEnabled = systemLimit.isHttpsStatisticsEnabled;
                buyVipViaCloudUnzipType = systemLimit.buyVipViaCloudUnzipType;
                networkA = systemLimit.networkA;
                intervalA = systemLimit.intervalA;
                timeA = systemLimit.timeA;
                maxA = systemLimit.maxA;
                orgA = systemLimit.orgA;
                smoA = systemLimit.smoA;
                checkEnableVideoH265ByCpu = systemLimit.checkEnableVideoH265ByCpu;
                videoH265MinCpuCore = systemLimit.videoH265MinCpuCore;
                videoH265MinCpuFrequency = systemLimit.videoH265MinCpuFrequency;
                checkEnableVideoH265ByModel = systemLimit.checkEnableVideoH265ByModel;
                videoH265Models = systemLimit.videoH265Models;
                overdueLoseEfficacyTime = systemLimit.overdueLoseEfficacyTime;
                videoHlsLocalCacheEnable = systemLimit.videoHlsLocalCacheEnable;
                videoLongConnectionEnable = systemLimit.videoLongConnectionEnable;
                isStatisticsResultUploadEnabled = systemLimit.isStatisticsResultUploadEnabled;
                isImageDownloadFallbackHttpsEnabled = systemLimit.isImageDownloadFallbackHttpsEnabled;
                isPreventEnterWalletWithoutStoken = systemLimit.isPreventEnterWalletWithoutStoken;
                isLogoutNotBackToLogin = systemLimit.isLogoutNotBackToLogin;
                isPermissionCheckEnabled = systemLimit.isPermissionCheckEnabled;
                permissionCheckTimeLimit = systemLimit.permissionCheckTimeLimit;
                notSendImmediatelyTypes = systemLimit.notSendImmediatelyTypes;
                notSendImmediatelyVersions = systemLimit.notSendImmediatelyVersions;
                isSendImmediately = systemLimit.isSendImmediately;
                hidePhoneCleanInDiscovery = systemLimit.hidePhoneCleanInDiscovery;
                phoneCleanPluginCleanMode = systemLimit.phoneCleanPluginCleanMode;
                hideAppGameRankingInDiscovery = systemLimit.hideAppGameRankingInDiscovery;
                ignoreReportStatsOp = systemLimit.ignoreReportStatsOp;
                httpsStatisticsSampleRate = systemLimit.httpsStatisticsSampleRate;
                httpsStatisticsSampleSvipFactor = systemLimit.httpsStatisticsSampleSvipFactor;
                httpsStatisticsSampleVipFactor = systemLimit.httpsStatisticsSampleVipFactor;
                isStartSecurityApp = systemLimit.isStartSecurityApp;
                isShowSecurityScanNotification = systemLimit.isShowSecurityScanNotification;
                scanFileSuffixes = systemLimit.scanFileSuffixes;
                isP2pSdkUseDynamicSo = systemLimit.isP2pSdkUseDynamicSo;
                minosAgentEnabled = systemLimit.minosAgentEnabled;
                backupSystemApps = systemLimit.backupSystemApps;
                fullAppBackupInterval = systemLimit.fullAppBackupInterval;
                checkRealNameCertification = systemLimit.checkRealNameCertification;
                albumBackupPollingLockLimit = systemLimit.albumBackupPollingLockLimit;
                checkSpaceRecycle = systemLimit.checkSpaceRecycle;
                checkNewImageTip = systemLimit.checkNewImageTip;
                checkNewImageInterval = systemLimit.checkNewImageInterval;
                videoAdErrorBg = systemLimit.videoAdErrorBg;
                imageLoaderThreadCount = systemLimit.imageLoaderThreadCount;
                disablePhoneCleanChannelList = systemLimit.disablePhoneCleanChannelList;
                disableAppGameRankingChannelList = systemLimit.disableAppGameRankingChannelList;
                bindSingkilWapUrl = systemLimit.bindSingkilWapUrl;
                showSingkilNoticeMessage = systemLimit.showSingkilNoticeMessage;
                singkilNoticeMessage = systemLimit.singkilNoticeMessage;
                isShowSafeBoxHeader = systemLimit.isShowSafeBoxHeader;
                isShowCardPackageHeader = systemLimit.isShowCardPackageHeader;
                isCardPackageAddVolumeShow = systemLimit.isCardPackageAddVolumeShow;
                cardPackageOneBtnImportLimitTime = systemLimit.cardPackageOneBtnImportLimitTime;
                isShowNewVersionGuide = systemLimit.isShowNewVersionGuide;
                isShowModifyImageTag = systemLimit.isShowModifyImageTag;

	            pluginUploadVideoStats = systemLimit.pluginUploadVideoStats;
                uploadVideoSdkStutter = systemLimit.uploadVideoSdkStutter;
	            allowVideoSdkStutter = systemLimit.allowVideoSdkStutter;
                uploadVideoFrameShow = systemLimit.uploadVideoFrameShow;
                allowVideoFrameShow = systemLimit.allowVideoFrameShow;
            }
        } catch (JsonSyntaxException e) {
            // JsonSyntaxException and JsonIOException both extend JsonParseException, so they must
            // be caught before it; reversing the order would not compile. These specific cases are
            // only logged at debug level, and the defaults stay.
            NetDiskLog.d(TAG, "init.JsonSyntaxException.e:" + e.getMessage());
        } catch (JsonIOException e) {
            NetDiskLog.d(TAG, "init.IOException.e:" + e.getMessage());
        } catch (NullPointerException e) {
            NetDiskLog.d(TAG, "init.NullPointerException.e:" + e.getMessage());
        } catch (JsonParseException e) {
            NetDiskLog.d(TAG, "init.JsonParseException.e:" + e.getMessage());
        } catch (IllegalArgumentException e) {
            NetDiskLog.d(TAG, "init.IllegalArgumentException.e:" + e.getMessage());
        } catch (Exception e) {
            // Any other exception is logged as a warning. Rethrowing it compiles without a throws
            // clause because the try block throws no checked exceptions, so the compiler treats e
            // as unchecked.
            NetDiskLog.w(TAG, "配置项初始化错误", e);
            if (NetDiskLog.isDebug()) {
                // In debug builds the error propagates out of the constructor and getInstance. The
                // instance field then stays null, so the next getInstance call parses again.
                // Release builds fall back to the defaults.
                throw e;
            }
        }
    }

}
