/*
 * Hosts an after-sales web page in a hybrid activity and gives that page two actions: one that
 * opens a QR scanner and one that asks for login. start initializes the hybrid manager and
 * launches the activity with the page URL. registerAction binds both actions to the web view under
 * the names the page calls. onActivityResult sends file-chooser results to the web view, then
 * returns scanned text through the callback GoQRScanAction stored when it started the scan.
 */
package com.syronix.iot.union.ui.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.web.ZybWebFileChooser
import com.syronix.page.activity.BaseCacheHybridActivity
import com.syronix.iot.union.zoomimagelib2.R

import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import app.common.log.Logger2
import app.ui.util2.navigateTo
import app.navigation.directions.AppDirections

import org.json.JSONObject

class AfterSalesServiceActivity : IoTUnionHybridActivity() {

    /**
     * Holds the last scanned text. It becomes empty when the scanner returns no scan_result extra,
     * so the page then receives an empty qrString.
     */
    private var scannedContent = ""

    /**
     * Created on first access and reused after that. The instance registered with the web view is
     * therefore the same one whose dstReturnCallback onActivityResult reads.
     */
    private val goQrScanActionLazy: kotlin.Lazy<GoQRScanAction> = lazy {
        GoQRScanAction()
    }
    val goQrScanAction: GoQRScanAction
        get() = goQrScanActionLazy.value

    private val coreLoginActionLazy: kotlin.Lazy<CoreLoginAction> = lazy {
        CoreLoginAction()
    }
    val coreLoginAction: CoreLoginAction
        get() = coreLoginActionLazy.value

    companion object {
        fun start(context: Context, url: String) {
            // Initialization runs on every start call, before the intent is built and the activity
            // is launched.
            HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
            val hybridBuilder = BaseCacheHybridActivity.IntentBuilder(context, AfterSalesServiceActivity::class.java)
            hybridBuilder.setUrl(url)
            context.startActivity(hybridBuilder.build())
        }
    }

    fun showLoginPage(){
        // When already logged in, this only logs and returns. It neither stops playback nor
        // navigates.
        if (UCache.hasCredentials()) {
            Logger2.log("AfterSalesServiceActivity","app is already login")
            return
        }
        MallAudioPlayerViewModel.stopPlayback()
        navigateTo(R.id.nav_host_fragment, AppDirections.flagAction(false))
    }

    override fun registerAction() {
        super.registerAction()
        // These strings are the names the web page uses to invoke the actions.
        webView.registerHereditaryAction("app_iot_goQRScan", goQrScanAction)
        webView.registerHereditaryAction("core_login", coreLoginAction)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful pick that carries data goes to the file chooser. Any other outcome is
        // passed to super as a cancel with null data, whatever resultCode was.
        if (requestCode == HybridWebView.REQUEST_CODE_OPENFILECHOOSER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ZybWebFileChooser.onFileChooserResult(webView, data)
            } else super.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Checked after the file-chooser branch and the super call, so a scan result is handled
        // whatever super does with this request code.
        when(requestCode) {
            // Request code GoQRScanAction uses to start the QR scanner
            49374 -> {
                // With no intent, scannedContent keeps its previous value and the page gets no
                // reply.
                if (data != null) {
                    scannedContent = data.getStringExtra("scan_result") ?: ""
                    Logger2.log("AfterSalesServiceActivity","onActivityResult,originalContent:${scannedContent}")
                    // The callback is the one stored by the most recent scan request. The reply is
                    // a JSON object with a single qrString key; a scan of abc gives
                    // {"qrString":"abc"}.
                    goQrScanAction.dstReturnCallback?.let {
                        val json = JSONObject()
                        Logger2.log("AfterSalesServiceActivity","return callback,originalContent:${scannedContent}")
                        json.put("qrString", scannedContent)
                        it.call(json)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZybWebFileChooser.setMultiSelect(false)
    }
}
