/*
 * Supplies the hybrid layer with the app's services: the default window class, cookies, user agent
 * extras, host, user and device ids, and bridge objects for paying, downloading, fetching images,
 * browsing images, login, sharing, log reporting and debugging. Each bridge getter builds a new
 * instance on every call, while the second image fetcher is null. Both gray checks always report
 * false.
 */
package e.z.l.g.hybrid

import android.text.TextUtils
import app.base.DeviceInfo2
import net.engine.NetConfigHolder
import export.impl.DownloaderImpl
import export.impl.FetchImpl
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.DensityUtils
import hybrid.core.BaseHybridProvider
import hybrid.core.CommonData
import com.baidu.homework.common.utils.CookieHelper
import com.syronix.export.IDownloader
import com.syronix.export.IFePay
import com.syronix.export.IFetchImg
import com.syronix.export.IFetchImg2
import com.syronix.export.IImageBrowser
import com.syronix.export.ILaunchDebugPage
import com.syronix.export.ILogReport
import com.syronix.export.ILogin
import com.syronix.export.IShare
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.router.hybridimpl.LoginImpl
import com.syronix.iot.union.ui.IoTUnionHybridActivity

/**
 * 接入 Hybrid
 */
class AppExportImpl: BaseHybridProvider() {
    override fun configDefaultOpenWindow(): String {
        // The activity is named by its canonical class name, not passed as a class object.
        return IoTUnionHybridActivity::class.java.canonicalName
    }

    override fun getCommonData(): CommonData {
        return CommonData()
    }

    override fun getCookie(url: String): String {
        val list = CookieHelper.getCookieHeaders(url, String::class.java)
        // The headers are joined with "; " into one string, so headers a and b give "a; b", and a
        // null list gives an empty string.
        val cookies = TextUtils.join("; ", list ?: arrayListOf<String>())
        return cookies
    }

    override fun getDebugPageImpl(): ILaunchDebugPage {
        return DebugPageImpl()
    }

    override fun getDownloaderImpl(): IDownloader {
        return DownloaderImpl()
    }

    override fun getExtraUserAgent(): String {
        // The text begins with a space. When ApplicationHolder yields no Application, the status
        // bar height part renders as the text null.
        return " AppVersion/${DeviceInfo2.getVersionName()} status_bar_height/${ApplicationHolder.application?.let { DensityUtils.statusBarHeight(it) }}"
    }

    override fun getFePayImpl(): IFePay {
        return FePayBridge()
    }

    override fun getFetchImpl2(): IFetchImg2? {
        return null
    }

    override fun getFetchImpl(): IFetchImg {
        return FetchImpl()
    }

    override fun getHost(): String {
        return NetConfigHolder.getHost()
    }

    override fun getImageBrowserImpl(): IImageBrowser {
        return ImageBrowserImpl()
    }

    override fun getLogReportImpl(): ILogReport {
        return LogReportImpl()
    }

    override fun getLoginImpl(): ILogin {
        return LoginImpl()
    }

    override fun getShareImpl(): IShare {
        return ShareImpl()
    }

    override fun getUid(): Long {
        return UCache.getCacheForUser().userId
    }

    override fun getZybADID(): String {
        return DeviceInfo2.getCuid()
    }

    /**
     * Returns the same cuid value as getZybADID.
     */
    override fun getZybDid(): String {
        return DeviceInfo2.getCuid()
    }

    override fun isAbTestGray(name: String): Boolean {
        return false
    }

    override fun isPluginGray(): Boolean {
        return false
    }
}
