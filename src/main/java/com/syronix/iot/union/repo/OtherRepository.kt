/*
 * Forwards requests to OtherService for the developer password check, the score, NPS and OTA
 * dialog prompts, the picture-search switch, the privacy-policy version, the upload flag and NPS
 * feedback. Most methods return the ApiResult unchanged. retrieveBannerList is the exception. It
 * gathers screen size, network type, tablet status, app and OS details and the user's saasUid, and
 * sends them together with fixed literal arguments. When the request succeeds, it also saves the
 * response to the default flying cache under a key built from "banner".
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import app.base.DeviceInfo2 as TimeDeviceInfo2
import app.ui.util2.DensityUtils
import app.base.DeviceInfo2
import app.trace.key.KeyBuilder
import com.baidu.homework.base.InitApplication
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPicSearchSwitchMode
import com.syronix.iot.union.mid.app_api.bean.AppPrivacyPolicyVersionRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreShowResData
import com.syronix.iot.union.mid.app_api.bean.NpsDialogShowResData
import com.syronix.iot.union.mid.app_api.bean.OtaUpdateShowResData
import com.syronix.iot.union.mid.app_api.bean.UploadFlag
import com.syronix.iot.union.repo.service.OtherService
import app.network.NetworkHelper
import java.util.UUID

class OtherRepository(private val otherService: OtherService) {

    /**
     * Forwards the password as given and returns the raw result.
     */
    suspend fun fetchConfig(password: String): ApiResult<Any> {
        return otherService.checkDevelopPassword(password)
    }

    /**
     * 获取调起应用商店评分接口
     */
    suspend fun getScoreShowInfo(): ApiResult<AppScoreShowResData> {
        return otherService.getAppScoreShow()
    }

    /**
     * 获取调起nps弹窗
     */
    suspend fun getNpsDialogInfo(): ApiResult<NpsDialogShowResData> {
        return otherService.getNpsDialogShow()
    }

    /**
     * 获取ota升级弹窗
     */
    suspend fun getOtaUpdateShowInfo(oneID: Long): ApiResult<OtaUpdateShowResData> {
        return otherService.getOtaUpdateDialogShow(oneID)
    }

    suspend fun getPicSearchSwitch(): ApiResult<AppPicSearchSwitchMode> {
        return otherService.getPicSearchSwitch()
    }

    suspend fun getPrivacyPolicyVersion(): ApiResult<AppPrivacyPolicyVersionRespData> {
        return otherService.getPrivacyPolicyVersion()
    }

    suspend fun getUploadFlag(): ApiResult<UploadFlag> {
        return otherService.getUploadFlag()
    }

    /**
     * Forwards type unchanged to the NPS feedback endpoint.
     */
    suspend fun fetchByType(type: Int): ApiResult<Any> {
        return otherService.npsFeedBack(type)
    }

    suspend fun retrieveBannerList(): ApiResult<AppBannerRespData> {
        // The DeviceInfo2 instance supplies the context, HTTP agent, version name and code,
        // channel and cuid used in the request below.
        return DeviceInfo2.instance.let { config ->
            var screenWidth = DensityUtils.getScreenWidth(config.getContext())
            var screenHeight = DensityUtils.getScreenHeight(config.getContext())
            var networkState = NetworkHelper.getNetworkType(config.getContext())
            var saasUid = UCache.getCacheForUser().saasUid
            // Sends 2 for a tablet and 1 otherwise. The tablet check uses the InitApplication
            // application rather than the config context.
            var screenType = if (DeviceHelper.isTablet(InitApplication.getApplication())) 2 else 1
            // A new random UUID is generated on every call. A null OS version is sent as an empty
            // string, and the remaining literal arguments are passed exactly as written.
            otherService.retrieveBannerList(
                "2001",
                config.getHttpAgent(),
                UUID.randomUUID().toString(),
                0,
                2,
                20,
                config.getVersionName(),
                config.getVersionCode(),
                2,
                DeviceInfo2.getOsVersion() ?: "",
                config.getChannelName(),
                TimeDeviceInfo2.timezone,
                TimeDeviceInfo2.timezoneName,
                screenType,
                networkState,
                0,
                screenWidth,
                screenHeight,
                config.getCuid(),
                saasUid
            ).apply {
                // Only a successful response is saved. On failure, save4Key is not called, so the
                // cache entry is left as it was.
                if (this is ApiResult.Success) {
                    UCache.getDefaultFlyingCache()
                        .save4Key(KeyBuilder().apply { append("banner") }.build(), this.value)
                }
            }
        }
    }
}
