package com.syronix.iot.union

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.base.DeviceInfo2
import app.loading.LoadSirUtil
import app.notification.channel.UnionNotifier
import app.ble.gaia.BleManager
import app.common.log.Logger2
import app.common.network.CommonParams2
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.mod.logclient.LogConstant
import com.syronix.iot.union.mod.logclient.client.LogManager
import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import com.syronix.iot.union.upload.service.UploadCenter
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.VipUrls
import okhttp3.Interceptor
import pay.sdk.PaySdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import union.tcp.TcpStarter
import logupload.UploadLogHelper
import upload.config.UploadConfig2
import java.io.File

/**
 * The app's start sequence: the application starts Koin with the app's modules, and InitActivity
 * runs the user agreement through here before MainActivity opens.
 */
object IoTAppStartProcessUtils {

    private const val TAG = "IoTAppStartProcessUtils"

    val instance: IoTAppStartProcessUtils
        get() = this

    var context: Context? = null
        private set

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Called from Application.onCreate: creates Koin with the app's modules once per process.
     */
    fun start(application: Application) {
        Logger2.file = File(LogManager.logRootDir, "${LogConstant.LogType.app}/app.log").path
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(application)
                modules(mainModule)
            }
        }
        ApiServiceBuilder.setApplication(application)
        LoadSirUtil.init()
        CommonParams2.init({ DeviceInfo2.getVersionName() }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret },
            { DeviceInfo2.getOsVersion() }, { UCache.getCacheForUser().readOnlineServerTips() }, { DeviceInfo2.getDeviceId() })
        UploadLogHelper.uploadLogs()
        TcpStarter.start(application)
        UnionNotifier.init(application)
        BleManager.init(application)
        UploadCenter.init(application, UploadConfig2())
        PaySdk.init().enableAliSupport().enableWeChatSupport().endInit()
        Logger2.log("$TAG start")
    }

    /**
     * Fills the agreement screen: the title, and the text with the service, privacy and child
     * privacy links, which open in the browser.
     */
    fun setupAgreementText(tvTitle: TextView, tvContent: TextView, activity: Activity) {
        tvTitle.text = HtmlCompat.fromHtml(
            activity.getString(R.string.app_user_agreement_title), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        tvContent.text = HtmlCompat.fromHtml(
            activity.getString(
                R.string.app_user_agreement_content,
                VipUrls.getServiceUrl(), VipUrls.getPrivacyUrl(), VipUrls.getKidUrl()
            ), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The user tapped agree: both the parent agreement and the user agreement are stored, then
     * next() goes on to the main screen.
     */
    fun onAgreementAccepted(activity: Activity, viewModel: UserAgreementViewModel, next: () -> Unit) {
        viewModel.acceptAgreement()
        viewModel.acceptUserAgreement()
        viewModel.hideAgreementDialog()
        Logger2.log("$TAG agreement accepted in ${activity.javaClass.simpleName}")
        next()
    }

    fun onAgreementAlreadyAccepted(viewModel: UserAgreementViewModel) {
        viewModel.hideAgreementDialog()
        Logger2.log("$TAG agreement already accepted")
    }

    fun beforeEnterMain(viewModel: UserAgreementViewModel) {
        Logger2.log("$TAG enter main, agreed=${viewModel.isAgreed()}")
    }

    fun openWebPage(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger2.log("$TAG no browser for $url")
        }
    }

    /**
     * The interceptor added to the HTTP client when it switches transport; it passes each request
     * on unchanged.
     */
    fun getHttpInterceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
}
