/*
 * Supplies the hybrid web router with this app's host, user-agent suffix, user and device ids, and
 * its handlers for login, pay, permissions, images, sharing, events and activities. The router
 * base class reads these members, and every handler getter builds a new instance on each call
 * instead of caching one.
 */
package app.bridge

import android.app.Application
import app.share.fetch.FetchImgImpl
import app.share.fetch.ShareCallbackImpl
import app.startup.Config
import app.ui.extensions.ScreenUtils
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.router.hybridimpl.LoginImpl
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import hybrid.router.ActivityHandler
import hybrid.router.EventDispatcher
import hybrid.router.ExternalActionHandler
import hybrid.router.HybridApp
import hybrid.router.HybridConfig
import hybrid.router.ImageFetchHandler
import hybrid.router.LoginHandler
import hybrid.router.PayHandler
import hybrid.router.PermissionHandler
import hybrid.router.ShareHandler
import app.base.DeviceInfo2
import iot.toast.AppContextHolder

class HybridAppImpl : HybridApp() {
    override val isDebug: Boolean
        get() = false

    override fun getHost(): String {
        return Config.getHost()
    }

    /**
     * Each part starts with a space so it can be appended to an existing user agent; if no
     * Application is held, the let yields null and the text reads status_bar_height/null.
     */
    override val userAgentSuffix: String
        get() = " AppVersion/${DeviceInfo2.getVersionName()}" +
                " status_bar_height/${AppContextHolder.getApplication()?.let { ScreenUtils.getStatusBarHeight(it) }}"

    override val permissionHandler: PermissionHandler
        get() = FetchImageBrowserImpl()

    override fun getLoginHandler(): LoginHandler {
        return LoginImpl()
    }

    override val payHandler: PayHandler
        get() = FePayActionImpl()

    override val hybridConfig: HybridConfig
        get() = HybridConfig()

    /**
     * 获取当前登录用uid
     */
    override fun getUid(): Long {
        return UCache.instance.getNormalCache().getUserId()
    }

    /**
     * 获取当前手机的cuid
     */
    override fun getCuid(): String {
        return DeviceInfo2.getCuid()
    }

    /**
     * 获取当前设备id
     */
    override fun getDeviceId(): String {
        // The device id and the cuid both come from DeviceInfo2.getCuid(), so they always match.
        return DeviceInfo2.getCuid()
    }

    override fun getFetchImgHandler(): ImageFetchHandler {
        return FetchImgImpl()
    }

    override fun getShareHandler(): ShareHandler {
        return NoOpShareWebCallback()
    }

    override fun getExternalHandler(): ExternalActionHandler {
        // External actions go to ShareCallbackImpl, while getShareHandler above returns
        // NoOpShareWebCallback.
        return ShareCallbackImpl()
    }

    override fun getEventDispatcher(): EventDispatcher {
        return NoOpLogSink()
    }

    override fun getActivityHandler(): ActivityHandler {
        return NoOpActivityCallback()
    }

    override fun getActivityClassName(): String {
        return IoTUnionHybridActivity::class.java.canonicalName
    }
}
