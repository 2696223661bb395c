/*
 * Wraps PadService for tablet control. The getters read a device's settings and the post-style
 * methods send changes. Each suspend call forwards its arguments in order and returns the service
 * ApiResult unchanged. The last two methods make no network call; they read and write a per-device
 * lock-screen time in the current user's UCache.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppPadBindQrConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadIsOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadResetControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadSendCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerUpdateRespData
import com.syronix.iot.union.repo.service.PadService

class PadApi(private val padService: PadService) {

    /**
     * Every read below is keyed by deviceId except getTimeManager, which takes padId.
     */
    suspend fun getControlManagement(deviceId: Long): ApiResult<AppPadControlManagementRespData> {
        return padService.getPadControlManagement(deviceId)
    }

    suspend fun getEyeSight(deviceId: Long) : ApiResult<AppPadEyeSightRespData>{
        return padService.getPadEyeSight(deviceId);
    }

    suspend fun getOnlineStatus(deviceId: Long) : ApiResult<AppPadIsOnlineRespData>{
        return padService.getPadIsOnline(deviceId);
    }

    /**
     * lockType is passed as a plain string without any check.
     */
    suspend fun getLockState(deviceId: Long,lockType: String) : ApiResult<AppPadLockStateRespData>{
        return padService.getPadLockState(deviceId,lockType);
    }

    suspend fun getOftenOnline(deviceId: Long) : ApiResult<AppPadOftenOnlineRespData>{
        return padService.getPadOftenOnline(deviceId);
    }

    suspend fun getStudyRecord(deviceId: Long) : ApiResult<AppPadStudyRecordRespData>{
        return padService.getPadStudyRecord(deviceId);
    }

    suspend fun getTimeManager(padId: Long) : ApiResult<AppPadTimeManagerRespData>{
        return padService.getPadTimeManager(padId);
    }

    /**
     * deviceId is a String in the bind and captcha-check calls but a Long in the getters. userFlag
     * is a String here but an Int in updateEyeSight and updateLockState.
     */
    suspend fun bindQrConfirm(deviceId: String, qrKey: String, time: String, desc: String, userFlag: String) : ApiResult<AppPadBindQrConfirmRespData>{
        return padService.postPadBindQrConfirm(deviceId,qrKey,time,desc,userFlag);
    }

    suspend fun bindUnbind(deviceId: String, mobileId: Long, userFlag: String) : ApiResult<AppPadBindUnbindRespData>{
        return padService.postPadBindUnbind(deviceId,mobileId,userFlag);
    }

    /**
     * Needs both a Long mobileId and a String deviceId; duxueId and captcha are forwarded without
     * validation.
     */
    suspend fun checkCaptcha(mobileId: Long,deviceId: String,duxueId: String, captcha: String) : ApiResult<AppPadCheckCaptchaRespData>{
        return padService.postPadCheckCaptcha(mobileId,deviceId,duxueId,captcha);
    }

    suspend fun checkControlPwd(deviceId: Long, controlPwd: String) : ApiResult<AppPadCheckControlPwdRespData>{
        return padService.postPadCheckControlPwd(deviceId,controlPwd);
    }

    /**
     * videoPlay is an Int while youtubePlay and clickUrl are Strings. The argument order must
     * match postPadControlManagement.
     */
    suspend fun updateControlManagement(deviceId: Long, videoPlay: Int , youtubePlay: String, clickUrl: String) : ApiResult<AppPadControlManagementUpdateRespData>{
        return padService.postPadControlManagement(deviceId,videoPlay,youtubePlay,clickUrl);
    }

    /**
     * Keyed by mobileId rather than deviceId, unlike the eye-sight getter. All five settings are
     * passed as Ints.
     */
    suspend fun updateEyeSight(mobileId: Long, intervalSet: Int, notice: Int, openTime: Int, openFlag: Int, userFlag: Int) : ApiResult<AppPadEyeSightUpdateRespData>{
        return padService.postPadEyeSight(mobileId,intervalSet,notice,openTime,openFlag,userFlag);
    }

    suspend fun updateLockState(deviceId: Long, diffTime: String, messageId: Int, userFlag: Int, userType: String) : ApiResult<AppPadLockStateUpdateRespData>{
        return padService.postPadLockState(deviceId,diffTime,messageId,userFlag,userType);
    }

    /**
     * mobileId is an Int here, while bindUnbind and checkCaptcha take it as a Long.
     */
    suspend fun updateOftenOnline(deviceId: Long, mobileId: Int) : ApiResult<AppPadOftenOnlineUpdateRespData>{
        return padService.postPadOftenOnline(deviceId,mobileId);
    }

    /**
     * Sends the captcha together with the new control password in one call.
     */
    suspend fun resetControlPwd(deviceId: Long, captcha: String, userControlPwd: String) : ApiResult<AppPadResetControlPwdRespData>{
        return padService.postPadResetControlPwd(deviceId, captcha, userControlPwd);
    }

    suspend fun sendCaptcha(deviceId: Long, duxue_id: String, type: String) : ApiResult<AppPadSendCaptchaRespData>{
        return padService.postPadSendCaptcha(deviceId,duxue_id,type);
    }

    /**
     * Only padId and curTabPos (the tab: 1 mode, 2 once) are required; the other values may be
     * null and are forwarded as null.
     */
    suspend fun updateTimeManager(
        padId: Long,
        curTabPos: Int,
        indulgeMode: Int?,
        workday: Int?,
        weekend: Int?,
        indulgeOnce: Int?,
        sleepTime: Int?,
        onceTime: Int?
    ) : ApiResult<AppPadTimeManagerUpdateRespData>{
        return padService.postPadTimeManager(padId,curTabPos,indulgeMode,workday,weekend,indulgeOnce,sleepTime,onceTime);
    }

    /**
     * Synchronous and local: reads the value that savePadLockScreenTime2 stores for this deviceId
     * in the current user's cache.
     */
    fun getPadLockScreenTime(deviceId: Long) : Int{
        return UCache.getCacheForUser().readPadLockScreenTime(deviceId);
    }

    /**
     * Stores time under deviceId in the user cache, where getPadLockScreenTime reads it back;
     * nothing is sent to the server.
     */
    fun savePadLockScreenTime2(deviceId: Long,time : Int){
        UCache.getCacheForUser().savePadLockScreenTime(deviceId,time);
    }
}
