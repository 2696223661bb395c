/*
 * Drives the flow that sends a chosen app to a device for install, as the shared base for list
 * screens. An "install_app" bus event carrying a PadAppInfo sets selectedApp and enters
 * startInstallFlow. Sensitive apps first go through checkApplyStatus, whose applySensitiveLiveData
 * result either installs or shows an approval or contact dialog. Other apps go to startInstall,
 * which may route through a signing or confirmation dialog before viewModel.startInstallToPad. The
 * install result reaches onInstallRequestCreated, and all status changes reach subclasses through
 * handleItemResultAbstract. Subclasses must set deviceId, familyId, childId and serialNumber
 * before any of this runs, and they implement the two abstract hooks.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.text.SpannableString
import android.view.Gravity
import androidx.lifecycle.Observer
import app.device.config.DeviceLookup
import app.device.control.contact.buildInstallDialogContent
import app.device.control.RemoteInstallStatusEvent
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.network.NetworkHelper
import app.state.AppStateMonitor
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util.PadResultParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.appprocess.StateListener
import com.syronix.iot.union.mid.app_api.bean.ApplyStatus
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.mid.app_api.bean.PadCommonResultWithId
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import dialog.IotPageUrls
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class MachineBaseRemoteInstallFragment<T> : BaseListFragment<T>() {
    /**
     * Stays 0 until a subclass assigns it, and childName reads it only once, on first use.
     */
    protected var deviceId: Long = 0
    private val viewModel by viewModel<MachineRemoteInstallViewModel>()

    /**
     * childId is passed to toLong() in handleAdminContact and in navigation, so it must hold a
     * numeric string by then or those calls throw.
     */
    protected var familyId = ""
    protected var childId = ""
    protected var serialNumber = ""

    /**
     * Lazy, so the first name found is cached for the fragment's lifetime; showSignResultDialog
     * reads the name again at click time instead.
     */
    private val childName by lazy {
        DeviceLookup.findDeviceById(deviceId)?.currentChild?.name ?: ""
    }

    /**
     * The last app picked through the bus. Asynchronous results such as the apply check and the
     * sign page use it later, so a newer pick replaces it.
     */
    private var selectedApp: PadAppInfo? = null
    /**
     * Set when an admin leaves to review an application. The next onResume then repeats the apply
     * check, and while it is true handleAdminContact shows no dialog.
     */
    private var applyCheckPending = false

    /**
     * Set by the foreground callback and cleared in onResume, so refreshOnResume runs once per
     * return to the foreground rather than on every resume.
     */
    private var pendingResumeRefresh = false

    /**
     * Kept as one instance so that removeObserver in onDestroy and in the observer itself finds
     * the same object that was registered.
     */
    private val signActionObserver = SignActionObserver()

    private val foregroundListener = object : StateListener {
        override fun onInForeground() {
            pendingResumeRefresh = true
        }

        override fun onInBackground() {}
    }

    /**
     * Ignores payloads that are not PadAppInfo. When offline it keeps the previous selection and
     * only shows a toast.
     */
    private val installAppObserver = Observer<Any> {
        if (it is PadAppInfo) {
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@Observer
            }
            selectedApp = it
            startInstallFlow(it)
        }
    }

    /**
     * 当远程装包状态有更新时
     */
    abstract fun handleItemResultAbstract(item: RemoteInstallStatusEvent)
    /**
     * Called from onResume only after the app has come back to the foreground.
     */
    abstract fun refreshOnResume()

    override fun setListener() {
        super.setListener()
        observeViewModel()
        getTitleBar()?.setMiddleTitleBold(true)
        // 重新注册前后台监听，避免重复注册
        AppStateMonitor.getInstance().removeStateListener(foregroundListener)
        AppStateMonitor.getInstance().addStateListener(foregroundListener)
    }

    /**
     * The pending apply check runs before the bus observer is added, and the foreground refresh
     * runs last.
     */
    override fun onResume() {
        super.onResume()
        if (applyCheckPending) {
            applyCheckPending = false
            checkApplyStatus()
        }
        // observeForever is not tied to the lifecycle, so the removal in onPause is what limits
        // delivery to the resumed state.
        LiveEventBus.get<Any>("install_app").observeForever(installAppObserver)
        if (pendingResumeRefresh) {
            pendingResumeRefresh = false
            refreshOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        LiveEventBus.get<Any>("install_app").removeObserver(installAppObserver)
    }

    /**
     * Removes the sign observer in case the sign page never reported back. It also drops the
     * foreground listener that was added in setListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get("sign_action", Int::class.java).removeObserver(signActionObserver)
        AppStateMonitor.getInstance().removeStateListener(foregroundListener)
    }

    /**
     * Example: statusInPad 66 always opens the retry dialog, whatever isSensitive is. isSensitive
     * 0 installs directly, and any other value starts the apply check.
     */
    private fun startInstallFlow(info: PadAppInfo) {
        if (info.statusInPad == 66) {
            showRetryInstallDialog(info)
            return
        }
        when (info.isSensitive) {
            0 -> startInstall(info)
            else -> checkApplyStatus()
        }
    }

    /**
     * Signed apps install with no dialog. riskLevel 3 requires signing first, and every other
     * level asks for a plain confirmation.
     */
    private fun startInstall(info: PadAppInfo) {
        if (info.signed) {
            viewModel.startInstallToPad(familyId, childId, serialNumber, info.id)
            return
        }
        if (info.riskLevel == 3) {
            SuperviseInstallAppDialogFragment.Builder().apply {
                setTags(info.riskTags)
                setLayoutResId(R.layout.dialog_supervise_install_app)
                setTitleText(getString(R.string.supervise_remote_install_dialog_title))
                setContentText(getString(R.string.supervise_install_risky_tips))
                setLeftText(getString(R.string.app_dialog_refuse))
                setRightText(getString(R.string.supervise_agree_sign))
                setClickCallback {
                    if (it is RightBtn) {
                        // Bound to this fragment's lifecycle. SignActionObserver removes itself
                        // after its first value, so each tap registers it afresh.
                        LiveEventBus.get("sign_action", Int::class.java)
                            .observe(this@MachineBaseRemoteInstallFragment, signActionObserver)
                        // 打开签约地址
                        IoTUnionHybridActivity.startWithUrl(requireContext(), IotPageUrls.padEntertainmentAccessProtocolSignUrl())
                    }
                }
            }.build().tryShowFragment(this)
        } else {
            SuperviseInstallAppDialogFragment.Builder().apply {
                setTags(info.riskTags)
                setLayoutResId(R.layout.dialog_supervise_install_app)
                setTitleText(getString(R.string.supervise_remote_install_dialog_title))
                setContentText(getString(R.string.supervise_install_tips))
                setLeftText(getString(R.string.app_dialog_cancel))
                setRightText(getString(R.string.supervise_agree_install_app))
                setClickCallback {
                    if (it is RightBtn) {
                        viewModel.startInstallToPad(familyId, childId, serialNumber, info.id)
                    }
                }
            }.build().tryShowFragment(this)
        }
    }

    /**
     * The request runs only when online. Its answer comes back through applySensitiveLiveData in
     * observeViewModel.
     */
    private fun checkApplyStatus() {
        if (!NetworkHelper.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }
        viewModel.getApplySensitive(
            familyId,
            childId,
            serialNumber,
            1
        )
    }

    /**
     * Called from setListener. An override that skips super loses every observer registered here.
     */
    protected open fun observeViewModel() {
        val applyData = viewModel.applySensitiveLiveData
        observeDataResult(applyData) {
            onDataSuccess {
                val applyStatus = PadResultParser.parseData(ApplyStatus::class.java, it)
                // Only status 1 continues the install. Any other status, or a failed parse, goes
                // to handleAdminContact, possibly with a null contact.
                if (applyStatus?.status == 1) {
                    installSelectedApp()
                } else {
                    handleAdminContact(applyStatus?.adminProfile)
                }
                // Cleared after handling, so a later result is no longer suppressed by the guard
                // in handleAdminContact.
                applyCheckPending = false
            }
        }
        // errNo 0 means the request was created. Otherwise the server message is toasted if
        // present, and a transport failure toasts its errorMessage.
        viewModel.installToPadLiveData.observe(this, {
            val origin = it.origin
            if (origin is ApiResult.Success) {
                val result = PadResultParser.parseBody(Any::class.java, origin.value)
                if (result.errNo == 0) {
                    onInstallRequestCreated(it)
                } else {
                    result.errMsg?.let { msg -> showToast(msg) }
                }
            } else if (origin is ApiResult.Failure) {
                origin.errorMessage?.let { msg -> showToast(msg) }
            }
        })

        // The view-model refresh path and the "refresh_app_statue" bus path both end in the same
        // subclass hook.
        viewModel.refreshAppStatusLiveData.observe(this, {
            handleItemResultAbstract(it)
        })

        LiveEventBus.get<Any>("refresh_app_statue").observe(
            this,
            { event ->
                if (event is RemoteInstallStatusEvent) {
                    handleItemResultAbstract(event)
                }
            }
        )
    }

    /**
     * Does nothing if no app has been selected yet.
     */
    private fun installSelectedApp() {
        selectedApp?.let { startInstall(it) }
    }

    /**
     * A child with role 1 gets a review prompt. Tapping the right button sets applyCheckPending
     * and opens home, so the check repeats on return. Any other role sees the contact dialog.
     */
    private fun handleAdminContact(contact: Contact?) {
        if (applyCheckPending) return
        val child = DeviceLookup.findChild(childId.toLong())
        val isAdmin = child?.role == 1
        if (isAdmin) {
            NewNormalDialogFragment.Builder().apply {
                setTitleText(getString(R.string.supervise_apply_install_dialog_title))
                val content = SpannableString.valueOf(getText(R.string.supervise_apply_install_dialog_content))
                setContentSpannable(content)
                setLeftText(getString(R.string.action_refuse_verify))
                setRightText(getString(R.string.action_view_apply))
                setClickCallback {
                    if (it is RightBtn) {
                        applyCheckPending = true
                        IoTUnionHybridActivity.startHome(requireContext())
                    }
                }
            }.build().tryShowFragment(this)
        } else {
            showContactDialog(contact)
        }
    }

    /**
     * The status event with value 1 is sent before the selectedApp check, so subclasses are
     * updated even if there is no selection. Unsigned apps go straight to the risk-tags screen.
     */
    private fun onInstallRequestCreated(eventBusId: PadCommonResultWithId) {
        handleItemResultAbstract(RemoteInstallStatusEvent(eventBusId.id, 1))
        val info = selectedApp ?: return
        if (info.signed) {
            showSignResultDialog(info)
        } else {
            val param = AppDirections.riskTagsAction(
                deviceId,
                childId.toLong(),
                childName,
                0,
                1,
                info.id,
                info.name,
                RiskTags(info.riskTags)
            )
            navigateWithAnim(param)
        }
    }

    /**
     * Builds the same navigation as onInstallRequestCreated, but only after the middle button is
     * tapped.
     */
    private fun showSignResultDialog(info: PadAppInfo) {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.CENTER)
            setHorizontalMargin(32)
            setCornerRadii(16f, 16f, 16f, 16f)
            setTitleText(getString(R.string.supervise_sign_result_dialog_title))
            setContentText(getString(R.string.supervise_sign_result_dialog_content))
            setMiddleText(getString(R.string.app_dialog_go_setting))
            setMiddleMargins(92f, 92f)
            setClickCallback {
                if (it is MiddleBtn) {
                    val currentChildName = DeviceLookup.findDeviceById(deviceId)?.currentChild?.name ?: ""
                    val args = AppDirections.riskTagsAction(
                        deviceId,
                        childId.toLong(),
                        currentChildName,
                        0,
                        1,
                        info.id,
                        info.name,
                        RiskTags(info.riskTags)
                    )
                    navigateWithAnim(args)
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * Same confirmation dialog as the non-risky branch of startInstall, but it skips the signed
     * and riskLevel checks.
     */
    private fun showRetryInstallDialog(info: PadAppInfo) {
        SuperviseInstallAppDialogFragment.Builder().apply {
            setTags(info.riskTags)
            setLayoutResId(R.layout.dialog_supervise_install_app)
            setTitleText(getString(R.string.supervise_remote_install_dialog_title))
            setContentText(getString(R.string.supervise_install_tips))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.supervise_agree_install_app))
            setClickCallback {
                if (it is RightBtn) {
                    viewModel.startInstallToPad(familyId, childId, serialNumber, info.id)
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * Informational only: it has no click callback, so it never triggers an install.
     */
    private fun showContactDialog(contact: Contact?) {
        NewNormalDialogFragment.Builder().apply {
            setTitleText(getString(R.string.supervise_apply_install_dialog_title))
            setContentSpannable(buildInstallDialogContent(requireContext(), contact))
            setMiddleText(getString(R.string.action_got_it))
        }.build().tryShowFragment(this)
    }

    /**
     * Any value unregisters the observer. Only 1 marks the selected app as signed in place and
     * re-enters startInstall, which then takes the signed branch and installs directly.
     */
    private inner class SignActionObserver : Observer<Int> {
        override fun onChanged(t: Int?) {
            LiveEventBus.get("sign_action", Int::class.java).removeObserver(this)
            if (t == 1) {
                selectedApp?.apply {
                    signed = true
                    startInstall(this)
                }
            }
        }
    }
}
