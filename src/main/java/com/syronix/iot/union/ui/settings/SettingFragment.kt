/*
 * Builds a settings screen whose rows open push settings, hybrid web pages from IotPageUrls and
 * permission descriptions, plus revoke-consent and account-cancellation actions shown only to
 * logged-in users. initView binds the views and wires the rows that do not depend on login state.
 * setListener, which needs those bound fields, handles the login-dependent rows and observes two
 * LiveData streams from SettingViewModel. Account cancellation shows the base page's loading state
 * and asks the view model for a check; the stateLiveData observer navigates by the result.
 * Revoking consent goes through a confirm dialog, and logoutResourceLiveData then drives either a
 * full teardown and restart or an error toast.
 */
package com.syronix.iot.union.ui.settings

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.call.VideoRtcEngine
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.InitActivity
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.settings.permission.fragment.PermissionDescFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import hybrid.core.HybridManager
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import e.z.l.g.hybrid.AppExportImpl
import app.common.log.Logger2.logInfo
import app.net.model.ApiResult
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import dialog.IotPageUrls

class SettingFragment : BaseCommonFragment() {

    /**
     * View references assigned in initView; reading any of them before initView runs throws
     * UninitializedPropertyAccessException, so setListener must run after initView.
     */
    lateinit var iv_back: ImageView
    lateinit var tv_title: TextView
    lateinit var cl_pushSetting: ConstraintLayout

    lateinit var cl_user_protocol: ConstraintLayout
    lateinit var cl_privacy_policy_child: ConstraintLayout
    lateinit var cl_privacy_policy: ConstraintLayout
    lateinit var cl_privacy_policy_summary: ConstraintLayout
    lateinit var cl_third_party_shared_list: ConstraintLayout
    /**
     * Bound to R.id.cl_privacy_collect_list, whose id differs from the field name.
     */
    lateinit var clPersonalInfoList: ConstraintLayout
    lateinit var cl_permission_manager: ConstraintLayout
    lateinit var cl_revoke_privacy_policy: ConstraintLayout
    lateinit var cl_account_cancellation: ConstraintLayout

    lateinit var tvIcpNo: TextView

    /**
     * Obtained through Koin's viewModel delegate, so the instance is tied to this fragment's
     * ViewModelStore.
     */
    private val settingViewModel: SettingViewModel by viewModel()
    /**
     * Created on first use and reused by the revoke flow; every show and dismiss first checks
     * isShowing, so repeated taps or results do not stack or double-dismiss it.
     */
    private val loadingView by lazy {
        LoadingView()
    }

    /**
     * Turns on the base page's default callback view and turns off refresh-on-init and the network
     * check on refresh.
     */
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = false
            pageIsRefreshCheckNet = false
        }
    }

    override fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_title = view.findViewById(R.id.tv_title)
        cl_pushSetting = view.findViewById(R.id.cl_pushSetting)
        cl_user_protocol = view.findViewById(R.id.cl_user_protocol)
        cl_privacy_policy_child = view.findViewById<ConstraintLayout>(R.id.cl_privacy_policy_child)
        cl_privacy_policy = view.findViewById<ConstraintLayout>(R.id.cl_privacy_policy)
        cl_privacy_policy_summary = view.findViewById<ConstraintLayout>(R.id.cl_privacy_policy_summary)
        cl_third_party_shared_list = view.findViewById<ConstraintLayout>(R.id.cl_third_party_shared_list)
        clPersonalInfoList = view.findViewById<ConstraintLayout>(R.id.cl_privacy_collect_list)
        cl_permission_manager = view.findViewById<ConstraintLayout>(R.id.cl_permission_manager)
        cl_revoke_privacy_policy = view.findViewById<ConstraintLayout>(R.id.cl_revoke_privacy_policy)
        cl_account_cancellation = view.findViewById<ConstraintLayout>(R.id.cl_account_cancellation)

        tvIcpNo = view.findViewById(R.id.tv_icp_no)

        tv_title.text = ""

        // Puts the base page into its success state right after binding, so the rows appear
        // without waiting on a load.
        showSuccess()

        iv_back.setOnClickListener {
            onBackClick(it)
        }

        // Each handler also receives the root view as mainView, and navigation and toasts go
        // through that root rather than the clicked row.
        cl_pushSetting.setOnClickListener {
            onPushSettingClick(view, it)
        }

        cl_user_protocol.setOnClickListener {
            onUserProtocolClick(view, it)
        }

        cl_privacy_policy_child.setOnClickListener {
            onPrivacyPolicyChildClick(view, it)
        }

        cl_privacy_policy.setOnClickListener {
            onPrivacyPolicyClick(view, it)
        }

        cl_privacy_policy_summary.setOnClickListener {
            onPrivacyPolicySummaryClick(view, it)
        }

        cl_third_party_shared_list.setOnClickListener {
            onThirdPartyListClick(view, it)
        }

        clPersonalInfoList.setOnClickListener {
            onPersonalInfoClick(view, it)
        }

        tvIcpNo.setOnClickListener {
            onIcpClick(view, it)
        }
    }

    override fun setListener() {
        super.setListener()
        cl_permission_manager.setOnClickListener {
            onPermissionManagerClick(it)
        }
        // Visibility and listeners for these two rows are decided only when this runs; nothing
        // here updates them if login state changes later.
        if (settingViewModel.isLoggedIn()) {
            cl_revoke_privacy_policy.visibility = View.VISIBLE
            cl_revoke_privacy_policy.setOnClickListener {
                onRevokePrivacyPolicyClick(it)
            }
            cl_account_cancellation.visibility = View.VISIBLE
            cl_account_cancellation.setOnClickListener {
                onAccountCancellationClick(it)
            }
        } else {
            cl_revoke_privacy_policy.visibility = View.GONE
            cl_account_cancellation.visibility = View.GONE
        }
        // Receives the outcome of accountCancelCheck; a success navigates to
        // AppDirections.intAction(2).
        observeDataResult(settingViewModel.stateLiveData) {
            onDataSuccess {
                logInfo("")
                this@SettingFragment.navigateWithAnim(AppDirections.intAction(2))
            }
            // Server code 429 goes to intAction(0), 435 to intAction(1), and any other code is
            // only logged; the lambda returns true in every branch.
            onServerCodeResult {
                logInfo("Resource.Error ${it.describe()}")
                when (it.errorCode) {
                    429 -> {
                        this@SettingFragment.navigateWithAnim(AppDirections.intAction(0))
                    }
                    435 -> {
                        this@SettingFragment.navigateWithAnim(AppDirections.intAction(1))
                    }
                    else -> {
                        logInfo("resource error , server code is error")
                    }
                }
                true
            }
            // Ends the loading state started by showLoading in onAccountCancellationClick,
            // whatever the outcome.
            onComplete {
                showSuccess()
            }
        }
        // Observed with the fragment itself as lifecycle owner, not its view lifecycle owner.
        settingViewModel.logoutResourceLiveData.observe(this, ::onLogoutStateChanged)
        EventTracker.trackView("")
    }

    private fun onBackClick(view: View) {
        navigateBack(this)
    }

    /**
     * Opens push settings only when UCache holds credentials; otherwise it shows a not-logged-in
     * toast, but only while InitApplication returns an application.
     */
    private fun onPushSettingClick(mainView: View, view: View) {
        if (UCache.hasCredentials()) {
            findNavController().navigate(R.id.action_global_pushSettingFragment, null)
        } else {
            if (InitApplication.getApplication() != null) {
                mainView.showShortToast(R.string.app_un_login_toast)
            }
        }
    }

    /**
     * Same pattern as the other web rows: wrap an IotPageUrls address in BaseHybridParamsInfo and
     * navigate with animation to the hybrid destination.
     */
    private fun onUserProtocolClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.serviceUrl()
                )
            )
        )
    }

    private fun onPrivacyPolicyChildClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.kidUrl()
                )
            )
        )
        EventTracker.trackEvent("")
    }

    private fun onPrivacyPolicyClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.privacyUrl()
                )
            )
        )
    }

    private fun onPrivacyPolicySummaryClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.abstractPrivacyUrl()
                )
            )
        )
    }

    private fun onThirdPartyListClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.sharingPrivacyUrl()
                )
            )
        )
    }

    /**
     * Unlike the other web rows, this one runs HybridManager.init3 with the SDK application and a
     * new AppExportImpl on every click before navigating.
     */
    private fun onPersonalInfoClick(mainView: View, v: View) {
        HybridManager.getInstance()
            .init3(SdkInitWorker.getApplication(), AppExportImpl())

        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.personalInfoCollectionListUrl()
                )
            )
        )
    }

    private fun onIcpClick(mainView: View, v: View) {
        mainView.navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.beianUrl()
                )
            )
        )
    }

    private fun onPermissionManagerClick(v: View) {
        // Navigation is delegated to PermissionDescFragment, with this fragment as host.
        PermissionDescFragment.navigate(this)
        EventTracker.trackEvent("")
    }

    private fun onRevokePrivacyPolicyClick(v: View) {
        showRevokePrivacyPolicyDialog()
    }

    /**
     * showLoading is the base page's loading state, not loadingView; onComplete in the
     * stateLiveData observer clears it.
     */
    private fun onAccountCancellationClick(v: View) {
        showLoading()
        settingViewModel.accountCancelCheck()
        EventTracker.trackEvent("")
    }

    /**
     * Result of revokePrivacyPolicyAndLogout; both branches first hide loadingView if the confirm
     * dialog showed it.
     */
    private fun onLogoutStateChanged(resource: ApiResult<Any?>) {
        when (resource) {
            is ApiResult.Success -> {
                if (loadingView.isShowing()) {
                    loadingView.dismissIfShowing()
                }

                // Teardown order: stop audio playback, cancel any call if an engine instance
                // exists (getInstance may return null), then clear login state before restarting.
                MallAudioPlayerViewModel.stopPlayback()
                VideoRtcEngine.getInstance()?.cancelCall()
                SdkInitWorker.clearLoginState()

                showShortToast(R.string.app_logout_successfully_hint)
                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity in
                // the current task, so InitActivity starts as the only one and back cannot return
                // to this screen.
                val intent = Intent(requireContext(), InitActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                activity?.finish()
            }
            is ApiResult.Failure -> {
                if (loadingView.isShowing()) {
                    loadingView.dismissIfShowing()
                }

                // On failure the user stays on the settings screen, and only an error toast built
                // from the failure is shown.
                showErrorToast(resource)
            }
        }
    }

    /**
     * Builds a bottom-aligned confirm dialog; the left button does nothing beyond the dialog's own
     * handling.
     */
    private fun showRevokePrivacyPolicyDialog() {
        val actionDialog =
            NewNormalDialogFragment.Builder().apply {
                setContentText(getString(R.string.app_revoke_privacy_policy_dialog_content))
                setLeftText(getString(R.string.app_dialog_cancel))
                setRightText(
                    getString(
                        R.string.app_revoke_privacy_policy_confirm
                    )
                )
                setGravity(Gravity.BOTTOM)
                setClickCallback {
                    when (it) {
                        is LeftBtn -> {

                        }
                        is RightBtn -> {
                            // The right button shows loadingView, passing -1L as the timeout,
                            // unless it is already showing, then starts the revoke; the result
                            // arrives through logoutResourceLiveData.
                            if (!loadingView.isShowing()) {
                                loadingView.showWithTimeout(
                                    this@SettingFragment,
                                    -1L
                                )
                            }
                            settingViewModel.revokePrivacyPolicyAndLogout()
                        }
                    }
                }
            }.build()
        // Shown with this fragment as host through tryShowFragment.
        actionDialog.tryShowFragment(this)
    }

    /**
     * Layout inflated by the base page; every findViewById id in initView must exist in it.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_setting
    }

}
