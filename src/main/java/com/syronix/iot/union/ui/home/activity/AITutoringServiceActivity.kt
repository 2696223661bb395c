/*
 * Hosts the AI tutoring web page and connects it to recording, speech recognition and new-message
 * pushes for one child. Launcher.start readies the hybrid layer and opens the page with the child
 * id, and onResume subscribes to the view model's reminder and recognition LiveData.
 * requestRecordPermission handles the microphone permission before startRecord, endRecord stores
 * the page's callback, and recognition text reaches that callback either at once or later through
 * onAsrResult. Reminders for the matching child make the page run its new-message hook on the main
 * thread.
 */
package com.syronix.iot.union.ui.home.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.annotation.StringRes
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import app.common.log.Logger2
import home.permission.AiTutoringPermissions
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.mid.tcp.bean.receive.TutoringServiceRemind
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragmentActivity
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialogWithGoSetting
import com.syronix.iot.union.ext.showPermissionWithExplainForActivity
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.home.asr.viewmodel.AITutoringServiceViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.PermissionRequest

class AITutoringServiceActivity : ParentTaskWebActivity() {

    companion object Launcher {
        private const val TAG = "AITutoringServiceActivity"

        fun start(
            context: Context,
            url: String,
            childId: String
        ) {
            // The hybrid manager is initialised before every launch, using the caller's context.
            HybridManager.getInstance().init3(context, AppExportImpl())
            val builder = BaseCacheHybridActivity.Builder(context, AITutoringServiceActivity::class.java)
            builder.setUrl(url)
            val intent = builder.build()
            // The child id travels as a string extra; onCreate reads it back.
            intent.putExtra("childId", childId)
            context.startActivity(intent)
        }
    }

    /**
     * Both flags gate the permission re-request in onResume; returnedFromPermissionSettings is set
     * by the permission dialogs' confirm actions.
     */
    private var hasResumedBefore = false
    private var returnedFromPermissionSettings = false
    /**
     * Counts explanation dialogs shown; any value above 0 makes later requests show the settings
     * dialog instead.
     */
    private var permissionExplainCount = 0
    private var recordPermissionDialogShown = false
    /**
     * Page callback from the latest endRecord; recognition results are delivered to it.
     */
    private var asrCallback: HybridWebView.ReturnCallback? = null
    private val viewModel: AITutoringServiceViewModel by viewModel()

    private var childId :String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "0" when the extra is missing.
        childId = intent.getStringExtra("childId") ?: "0"
        Logger2.print(TAG, "onCreate $childId")
    }

    override fun onResume() {
        super.onResume()
        Logger2.print(TAG, "onResume $hasResumedBefore $returnedFromPermissionSettings")
        // Asks for the microphone again once the user has confirmed a permission dialog, left, and
        // come back to this page.
        if (!hasResumedBefore && returnedFromPermissionSettings) {
            requestRecordPermission()
        }
        viewModel.remindLiveData.observe(this,::onTutoringRemindUpdate)
        viewModel.resultLiveData.observe(this,::onAsrResult)
    }

    private fun setReturnedFromPermissionSettings(returned: Boolean) {
        this.returnedFromPermissionSettings = returned
    }

    private fun onJsResult(result: String?) {

    }

    private fun runNewMessageNotice() {
        this@AITutoringServiceActivity.notifyNewMessage()
    }

    private fun onTutoringRemindUpdate(tutoringServiceRemind: TutoringServiceRemind?){
        Logger2.print(TAG, "tcp update message $tutoringServiceRemind")
        // Ids are compared as strings: a reminder with childId 42 matches the extra "42"; a null
        // reminder or null child id never matches.
        if(tutoringServiceRemind?.childId?.toString() == childId){
            notifyNewMessageSafely()
        }
    }

    private fun onAsrResult(result: String?) {
        Logger2.print(TAG, "asr result $result")
        // Without a stored callback the result is dropped.
        asrCallback?.let {
            val resultBody = JSONObject()
            resultBody.put("result", result)
            it.call(resultBody)
        }
    }

    fun startRecord() {
        this@AITutoringServiceActivity.viewModel.startRecord()
    }

    private fun showRecordPermissionSettingsDialog(@StringRes titleId: Int, @StringRes messageId: Int) {
        if (!this@AITutoringServiceActivity.recordPermissionDialogShown) {
            val title: String = this@AITutoringServiceActivity.getString(titleId)
            val message: String = this@AITutoringServiceActivity.getString(messageId)
            showPermissionNeverAskAgainDialogWithGoSetting(
                title,
                message,
                {
                    // Confirming marks the return from settings so the next onResume asks again.
                    this@AITutoringServiceActivity.setReturnedFromPermissionSettings(true)
                },
                null,
                {

                },
                null,
            )
        }
    }

    private fun notifyNewMessage() {
        // The script calls the page's appIotNewMessageNote hook only when it exists, so pages
        // without the hook run it without error.
        webView.evaluateJavascript("javascript:if(window&&window.appIotNewMessageNote){window.appIotNewMessageNote()}void(0);"){ result ->
            this@AITutoringServiceActivity.onJsResult(result)
        }
    }

    // The page may only be touched on the main thread
    private fun notifyNewMessageSafely() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Posting queues the notice on the view's thread; a null webView drops it.
            webView?.post{
                runNewMessageNotice()
            }
        } else {
            notifyNewMessage()
        }
    }

    fun onAlbumPermissionDenied() {
        Logger2.log("onAlbumPermissionDeny")
        this@AITutoringServiceActivity.showPermissionNeverAskDialog()
    }

    fun onRecordPermissionRequest(request: PermissionRequest) {
        // The rationale step is passed over and the permission request continues at once.
        request.proceed()
    }

    private fun showPermissionNeverAskDialog() {
        val title: String = getString(R.string.audio_record_permission_never_ask_title)
        val message: String = getString(R.string.audio_record_permission_never_ask)
        showNeverAskAgainDialogForFragmentActivity(
            title,
            message
        ) {

        }
    }

    fun requestRecordPermission() {
        val hasPermission = PermissionUtils.hasSelfPermissions(
            this@AITutoringServiceActivity,
            Manifest.permission.RECORD_AUDIO
        )
        Logger2.log("go2RequestImgUrlWithExplain:$hasPermission")
        if (!hasPermission) {
            // Example: the first call without permission sees a count of 0 and shows the
            // explanation, raising the count to 1; the next call without permission shows the
            // settings dialog.
            if (this@AITutoringServiceActivity.permissionExplainCount > 0) {
                this@AITutoringServiceActivity.showRecordPermissionSettingsDialog(R.string.audio_record_permission_never_ask_title, R.string.audio_record_permission_never_ask)
            } else {
                this@AITutoringServiceActivity.permissionExplainCount++
                val title: String = getString(R.string.audio_record_permission_title)
                val explain: String = getString(R.string.audio_record_permission_explain)
                showPermissionWithExplainForActivity(
                    title,
                    explain, null, {

                    }
                ) {
                    // Confirming the explanation flags a pending return and asks for the audio
                    // permission through AiTutoringPermissions.
                    this@AITutoringServiceActivity.setReturnedFromPermissionSettings(true)
                    with(AiTutoringPermissions) { this@AITutoringServiceActivity.requestAudioPermission() }
                }
            }
        } else {
            this@AITutoringServiceActivity.startRecord()
        }
    }

    fun endRecord(callback: HybridWebView.ReturnCallback?) {
        viewModel.endRecord()
        asrCallback = callback
        // If the view model already holds final, non-empty text it is sent now; otherwise the
        // reply comes later through onAsrResult.
        if(viewModel.asrFinal && viewModel.asrContent.isNotEmpty()){
            asrCallback?.let {
                val resultBody = JSONObject()
                resultBody.put("result", viewModel.asrContent)
                it.call(resultBody)
            }
        }
    }

}
