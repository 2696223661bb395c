/*
 * Runs the remote install of a chosen app onto a device from a fragment. Depending on the app's
 * flags, it installs directly, asks for confirmation, sends the user to a sign page, or first asks
 * for install approval. bind must run first: it fills the lateinit ids and registers the
 * lifecycle, LiveData and event-bus observers that deliver every later result. onAppSelected
 * stores selectedApp, which the sign observer and the result handlers read later. isBackToSign
 * links the approval dialog to onResume, so returning from the approval screen requests approval
 * status again. Tips and install-status events go out through the optional callback.
 */
package com.syronix.iot.union.ui.machine.helper

import android.text.SpannableString
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syronix.iot.union.mid.app_api.bean.ApplyStatus
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import com.syronix.iot.union.mid.app_api.bean.PadCommonResultWithId
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.fragment.SuperviseInstallAppDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.device.config.DeviceLookup
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import app.device.control.contact.buildInstallDialogContent
import app.device.control.RemoteInstallStatusEvent
import app.net.model.ApiResult
import dialog.IotPageUrls
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util.PadResultParser
import app.network.NetworkHelper
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Holds the fragment for context, dialogs, navigation and lifecycle, and the view model whose
 * LiveData carries the network results.
 */
class MachineRemoteInstallHelper(
    private val fragment: Fragment,
    private val model: MachineRemoteInstallViewModel
) {

    /**
     * Receiver for user-facing error text and per-app install status changes. Every call site uses
     * a safe call, so with no callback set these are dropped.
     */
    interface RemoteInstallCallback {
        fun showTips(msg: String)
        fun refreshAppInstallStatus(event: RemoteInstallStatusEvent)
    }

    /**
     * Set only by bind. Reading it earlier throws. cid must parse as a Long, because
     * showApplyDialog and the navigation actions call cid.toLong().
     */
    lateinit var cid: String
    lateinit var sn: String
    var familyId: Long = 0L
    lateinit var pid: String
    private var initialized = false

    private var callback: RemoteInstallCallback? = null

    fun setCallback(cb: RemoteInstallCallback) {
        callback = cb
    }

    /**
     * The app most recently passed to onAppSelected. Later async results act on this value, not on
     * the app the result was for.
     */
    var selectedApp: PadAppInfo? = null
        private set

    /**
     * True while the user is on the approval screen opened from showApplyDialog. While it is set,
     * showApplyDialog does nothing, and the next onResume clears it and calls requestAppInstall.
     */
    private var isBackToSign = false

    /**
     * Resolved once, on first read, from the familyId current at that moment. A later bind with
     * another familyId does not change it. It falls back to an empty string when no device or
     * child is found.
     */
    private val childName: String by lazy {
        DeviceLookup.findDeviceById(familyId)?.currentChild?.name ?: ""
    }

    /**
     * Removes itself before acting, so each registration handles only one "sign_action" value.
     * Only 1 marks selectedApp as signed and reinstalls it, and installApp then goes straight to
     * startInstallToPad. Any other value just unregisters.
     */
    private inner class SignObserver : Observer<Int> {
        override fun onChanged(integer: Int?) {
            LiveEventBus.get("sign_action", Int::class.java).removeObserver(this)
            if (integer == 1) {
                selectedApp?.let {
                    it.signed = true
                    installApp(it)
                }
            }
        }
    }

    /**
     * A single instance, so onDestroy can remove the same observer that installApp registered.
     */
    private val signObserver = SignObserver()

    /**
     * Each call registers another full set of observers through observeLifecycle, so calling it
     * twice means results are handled twice.
     */
    fun bind(cid: String, sn: String, pid: String, familyId: Long) {
        this.cid = cid
        this.sn = sn
        this.pid = pid
        this.familyId = familyId
        this.initialized = true
        observeLifecycle()
    }

    fun observeLifecycle() {
        // viewLifecycleOwner is only available while the fragment has a view, so bind must run
        // after the view is created.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Apply again after coming back from the approval page
                if (isBackToSign) {
                    isBackToSign = false
                    requestAppInstall()
                }
            }

            // The view is being destroyed, so drop any sign observer still waiting for an answer
            // from the sign page.
            override fun onDestroy(owner: LifecycleOwner) {
                LiveEventBus.get("sign_action", Int::class.java).removeObserver(signObserver)
            }
        })
        // These three use the fragment itself as the lifecycle owner, not its view lifecycle.
        model.applySensitiveLiveData.observe(fragment) { onModelResult(it) }
        model.installToPadLiveData.observe(fragment) { onQueryResult(it) }
        model.refreshAppStatusLiveData.observe(fragment) { onRefreshStatus(it) }
        LiveEventBus.get<Any>("refresh_app_statue").observe(fragment) { onSignStatusChanged(it) }
    }

    /**
     * The checks run in order: a statusInPad of 66 wins over the sensitivity flag. For example,
     * statusInPad 10 with isSensitive 1 goes to requestAppInstall, while isSensitive 0 installs at
     * once.
     */
    fun onAppSelected(app: PadAppInfo?) {
        app ?: return
        selectedApp = app
        if (app.statusInPad == 66) {
            showRiskAppDialog(app)
        } else if (app.isSensitive == 0) {
            installApp(app)
        } else {
            requestAppInstall()
        }
    }

    /**
     * A signed app skips both dialogs. An unsigned app with riskLevel 3 must sign first; any other
     * unsigned app only needs its confirm button.
     */
    fun installApp(info: PadAppInfo) {
        if (info.signed) {
            model.startInstallToPad(pid, cid, sn, info.id)
        } else {
            val mContext = fragment.requireContext()
            if (info.riskLevel == 3) {
                val builder = SuperviseInstallAppDialogFragment.Builder()
                    .setTags(info.riskTags)
                    .setLayoutResId(R.layout.dialog_supervise_install_app)
                    .setTitleText(mContext.getString(R.string.supervise_remote_install_dialog_title))
                    .setContentText(mContext.getString(R.string.supervise_install_risky_tips))
                    .setLeftText(mContext.getString(R.string.app_dialog_refuse))
                    .setRightText(mContext.getString(R.string.supervise_agree_sign))
                builder.setClickCallback { action ->
                    if (action is RightBtn) {
                        // Registered before the sign page opens so its answer is caught. It is
                        // tied to the view lifecycle, and SignObserver removes itself after one
                        // value.
                        LiveEventBus.get("sign_action", Int::class.java).observe(fragment.viewLifecycleOwner, signObserver)
                        IoTUnionHybridActivity.startWithUrl(mContext, IotPageUrls.padEntertainmentAccessProtocolSignUrl())
                    }
                }
                builder.build().tryShowFragment(fragment)
            } else {
                val builder = SuperviseInstallAppDialogFragment.Builder()
                    .setTags(info.riskTags)
                    .setLayoutResId(R.layout.dialog_supervise_install_app)
                    .setTitleText(mContext.getString(R.string.supervise_remote_install_dialog_title))
                    .setContentText(mContext.getString(R.string.supervise_install_tips))
                    .setLeftText(mContext.getString(R.string.app_dialog_cancel))
                    .setRightText(mContext.getString(R.string.supervise_agree_install_app))
                builder.setClickCallback { action ->
                    if (action is RightBtn) {
                        model.startInstallToPad(pid, cid, sn, info.id)
                    }
                }
                builder.build().tryShowFragment(fragment)
            }
        }
    }

    /**
     * When offline it only shows a toast. No request is sent and selectedApp stays set.
     */
    fun requestAppInstall() {
        val mContext = fragment.requireContext()
        if (!NetworkHelper.isConnected(mContext)) {
            showShortToast(fragment, R.string.net_no_connect)
            return
        }
        model.getApplySensitive(pid, cid, sn, 1)
    }

    /**
     * An approval status of 1 installs selectedApp. Any other status, or data that fails to parse,
     * shows the approval dialog with whatever adminProfile was parsed, which may be null.
     */
    fun onModelResult(result: ApiResult<PadCommonResult>) {
        when (result) {
            is ApiResult.Success -> {
                val applyStatus = PadResultParser.parseData(ApplyStatus::class.java, result.value)
                if (applyStatus != null && applyStatus.status == 1) {
                    installSelected()
                } else {
                    showApplyDialog(applyStatus?.adminProfile)
                }
                // Cleared only after showApplyDialog, which returns early while the flag is still
                // true.
                isBackToSign = false
            }

            is ApiResult.Failure -> {
            }
        }
    }

    private fun installSelected() {
        selectedApp?.let {
            installApp(it)
        }
    }

    /**
     * A child record with role 1 gets the dialog leading to the approval screen. Any other role,
     * or no record, gets the contact dialog.
     */
    fun showApplyDialog(contact: Contact?) {
        if (isBackToSign) {
            return
        }
        val familyInfo = DeviceLookup.findChild(cid.toLong())
        val mContext = fragment.requireContext()
        if (familyInfo?.role == 1) {
            val builder = NewNormalDialogFragment.Builder()
                .setTitleText(mContext.getString(R.string.supervise_apply_install_dialog_title))
                .setContentSpannable(SpannableString.valueOf(mContext.getText(R.string.supervise_apply_install_dialog_content)))
                .setLeftText(mContext.getString(R.string.action_refuse_verify))
                .setRightText(mContext.getString(R.string.action_view_apply))
            builder.setClickCallback { action ->
                if (action is RightBtn) {
                    // Set before leaving so that onResume knows to request approval status again.
                    isBackToSign = true
                    IoTUnionHybridActivity.startHome(mContext)
                }
            }
            builder.build().tryShowFragment(fragment)
        } else {
            showContactDialog(contact)
        }
    }

    /**
     * Informational only. Its single button has no click callback here.
     */
    fun showContactDialog(contact: Contact?) {
        val mContext = fragment.requireContext()
        val builder = NewNormalDialogFragment.Builder()
            .setTitleText(mContext.getString(R.string.supervise_apply_install_dialog_title))
            .setContentSpannable(buildInstallDialogContent(mContext, contact))
            .setMiddleText(mContext.getString(R.string.action_got_it))
        builder.build().tryShowFragment(fragment)
    }

    /**
     * id.id comes from the install result and labels the status event. The follow-up dialog or
     * navigation uses selectedApp, which may since have changed.
     */
    fun onQueryResult(id: PadCommonResultWithId) {
        when (val origin = id.origin) {
            is ApiResult.Success -> {
                val result = PadResultParser.parseBody(Any::class.java, origin.value)
                // errNo 0 counts as success. Any other value shows errMsg when it is present and
                // otherwise stays silent.
                if (result.errNo == 0) {
                    val event = RemoteInstallStatusEvent(id.id, 1)
                    callback?.refreshAppInstallStatus(event)
                    // A signed app gets the success dialog first. An unsigned app goes straight to
                    // the risk-tags page with the same arguments that dialog's button uses.
                    if (selectedApp != null) {
                        if (selectedApp!!.signed) {
                            showSignSuccessDialog(selectedApp!!)
                        } else {
                            val action = AppDirections.riskTagsAction(
                                familyId, cid.toLong(), childName, 0, 1, selectedApp!!.id, selectedApp!!.name, RiskTags(selectedApp!!.riskTags)
                            )
                            navigateWithAnim(fragment, action)
                        }
                    }
                } else {
                    val errMsg = result.errMsg
                    if (errMsg != null) {
                        callback?.showTips(errMsg)
                    }
                }
            }

            is ApiResult.Failure -> {
                // Transport failures are shown only when they carry a message.
                val show = origin.errorMessage
                if (show != null) {
                    callback?.showTips(show)
                }
            }
        }
    }

    /**
     * Only the middle button navigates, to the risk-tags page for info. Other ways of closing the
     * dialog do nothing here.
     */
    fun showSignSuccessDialog(info: PadAppInfo) {
        val mContext = fragment.requireContext()
        val builder = NewNormalDialogFragment.Builder()
            .setGravity(Gravity.CENTER)
            .setHorizontalMargin(32)
            .setCornerRadii(16f, 16f, 16f, 16f)
            .setTitleText(mContext.getString(R.string.supervise_sign_result_dialog_title))
            .setContentText(mContext.getString(R.string.supervise_sign_result_dialog_content))
            .setMiddleText(mContext.getString(R.string.app_dialog_go_setting))
            .setMiddleMargins(92f, 92f)
        builder.setClickCallback { action ->
            if (action is MiddleBtn) {
                val uri = AppDirections.riskTagsAction(
                    familyId, cid.toLong(), childName, 0, 1, info.id, info.name, RiskTags(info.riskTags)
                )
                navigateWithAnim(fragment, uri)
            }
        }
        builder.build().tryShowFragment(fragment)
    }

    /**
     * Same texts as the plain confirmation in installApp. Confirming here starts the install
     * without checking signed or riskLevel.
     */
    fun showRiskAppDialog(info: PadAppInfo) {
        val mContext = fragment.requireContext()
        val builder = SuperviseInstallAppDialogFragment.Builder()
            .setTags(info.riskTags)
            .setLayoutResId(R.layout.dialog_supervise_install_app)
            .setTitleText(mContext.getString(R.string.supervise_remote_install_dialog_title))
            .setContentText(mContext.getString(R.string.supervise_install_tips))
            .setLeftText(mContext.getString(R.string.app_dialog_cancel))
            .setRightText(mContext.getString(R.string.supervise_agree_install_app))
        builder.setClickCallback { action ->
            if (action is RightBtn) {
                model.startInstallToPad(pid, cid, sn, info.id)
            }
        }
        builder.build().tryShowFragment(fragment)
    }

    private fun onRefreshStatus(event: RemoteInstallStatusEvent) {
        callback?.refreshAppInstallStatus(event)
    }

    /**
     * The "refresh_app_statue" bus is typed Any, so values that are not a RemoteInstallStatusEvent
     * are ignored.
     */
    private fun onSignStatusChanged(value: Any?) {
        if (value is RemoteInstallStatusEvent) {
            callback?.refreshAppInstallStatus(value)
        }
    }
}
