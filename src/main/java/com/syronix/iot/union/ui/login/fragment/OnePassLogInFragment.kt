/*
 * Runs the one-pass login screen. It shows the number passed in the navigation args and starts a
 * login only when the agreement checkbox is ticked. The result comes back through
 * viewModel.logInResource, not as a return value. The observer handles it by showing a toast,
 * navigating onward, clearing the result and sending a trace event. Two agreement texts are built
 * from HTML string resources, and their links open in the browser fragment through navigation.
 */
package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.apm.insight.log.VLog
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import com.syronix.iotunion.R
import app.nav.directions.NavDirectionsHolder
import app.devicebind.scan.MultiClickListener
import app.net.model.ApiResult
import app.util2.BlockClickListener
import iot.config.VipUrls
import app.shared.iot.core.ui.ext.linkUrlSpans
import app.ui.util2.navigate
import app.ui.util2.navigateFragmentWithAnim
import app.ui.extensions.showShortToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnePassLogInFragment : BaseFragment() {

    /**
     * Koin supplies this view model; it holds the login state that the observer below reacts to.
     */
    private val viewModel by viewModel<OnePassLogInViewModel>()
    /**
     * Only fakeNumber and mobileServiceType are read from these arguments.
     */
    private val args: OnePassLogInFragmentArgs by navArgs()

    /**
     * These view fields are assigned in onViewCreated, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvFakeNumber: TextView
    private lateinit var tvOnePassLogin: TextView
    private lateinit var tvPhoneLogin: TextView
    private lateinit var tvTempLogin: TextView
    private lateinit var cbUserAgreement: CheckBox
    private lateinit var tvOnePassLoginMobileUserAgreementContent: TextView
    private lateinit var tvOnePassLoginUserAgreementContent: TextView

    /**
     * A tick in the checkbox is the only gate before logIn. When it is unticked, a hint toast is
     * shown and no request is made.
     */
    private fun checkAgreementAndLogin() {
        if (cbUserAgreement.isChecked) {
            viewModel.logIn()
            VLog.i("OnePassLogInFragment", "user agree check login")
        } else {
            showShortToast(R.string.app_agree_user_agreement_hint)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VLog.i("OnePassLogInFragment", "onCreate")
    }

    override fun getViewLayoutId() = R.layout.fragment_one_pass_log_in

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VLog.d("OnePassLogInFragment", "onViewCreated")

        // The observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed.
        // LiveData delivers only once that owner is started, which is after the lateinit views
        // below have been bound.
        viewModel.logInResource.observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> {
                    // The network common parameters are set right after a successful login, before
                    // leaving this screen.
                    showShortToast(R.string.app_login_successfully_hint)
                    //设置接口参数
                    SdkInitWorker.setNetCommonParams()
                    // After login, a completed profile leads to the main pager; otherwise the
                    // profile update screen opens.
                    if (viewModel.hasAcceptedUserAgreement()) {
                        navigate(
                            NavDirectionsHolder.mainPager())
                    } else {
                        navigate(
                            NavDirectionsHolder.updateUserProfile(
                                "2"))
                    }
                    // LiveData replays its latest value to any new observer, for example when this
                    // view is created again. The result is cleared once handled so that an old
                    // result is not acted on a second time.
                    viewModel.clearLogInResult()

//                    onekey_login_success	一键登录验证码验证通过后展现
                    TraceDot.DotBuilder().apply {
                        // The success trace event is sent after the navigation call, and the
                        // failure branch follows the same order.
                        setPageUpdate("onekey_login_success")
                        send()
                    }
                }
                is ApiResult.Failure -> {
                    // This overload takes the whole failure result rather than a string resource.
                    showShortToast(apiResult)
                    viewModel.clearLogInResult()

//                    onekey_login_failed	一键登录失败展现
                    TraceDot.DotBuilder().apply {
                        setPageUpdate("onekey_login_failed")
                        send()
                    }
                }

            }
        }

        tvTitle = view.findViewById(R.id.tv_title)
        tvFakeNumber = view.findViewById(R.id.tv_fake_number)
        tvOnePassLogin = view.findViewById(R.id.tv_one_pass_login)
        tvPhoneLogin = view.findViewById(R.id.tv_phone_login)
        tvTempLogin = view.findViewById(R.id.tv_temp_login)
        cbUserAgreement = view.findViewById(R.id.cb_user_agreement)
        tvOnePassLoginMobileUserAgreementContent =
            view.findViewById(R.id.tv_one_pass_login_mobile_user_agreement_content)
        tvOnePassLoginUserAgreementContent =
            view.findViewById(R.id.tv_one_pass_login_user_agreement_content)

        //设置手机号
        tvFakeNumber.text = args.fakeNumber
        tvOnePassLogin.setOnClickListener(BlockClickListener { checkAgreementAndLogin() })
        // Temporary login goes straight to the main pager. It skips both the agreement check and
        // the login call.
        tvTempLogin.setOnClickListener {
            navigate(
                NavDirectionsHolder.mainPager())
        }
        tvPhoneLogin.setOnClickListener(BlockClickListener {
            //进入手机号登录界面
            navigateFragmentWithAnim(
                NavDirectionsHolder.phoneLogin(
                    showBack = true
                )
            )
        })

        // The format placeholders are filled with the agreement URL and name chosen by
        // args.mobileServiceType. The result is then parsed as HTML, so its anchors become
        // clickable spans.
        tvOnePassLoginMobileUserAgreementContent.text =
            HtmlCompat.fromHtml(
                getString(
                    R.string.app_one_pass_login_mobile_user_agreement_content,
                    viewModel.getMobileUserAgreementUrl(args.mobileServiceType),
                    viewModel.getMobileUserAgreementName(args.mobileServiceType)
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        // Without LinkMovementMethod, taps on the link spans would do nothing.
        tvOnePassLoginMobileUserAgreementContent.movementMethod = LinkMovementMethod.getInstance()
        // The callback receives the tapped URL and passes it to the browser fragment as the
        // arg_url string.
        tvOnePassLoginMobileUserAgreementContent.linkUrlSpans(false) {
            // Open tapped links in the in-app browser
            findNavController().navigate(R.id.action_global_browserFragment, Bundle().apply {
                putString("arg_url", it)
            })
        }

        // The user agreement, privacy policy and child privacy policy URLs fill the three format
        // placeholders in that order.
        tvOnePassLoginUserAgreementContent.text =
            HtmlCompat.fromHtml(
                getString(
                    R.string.app_one_pass_login_user_agreement_content,
                    VipUrls.getUserAgreementUrl(),
                    VipUrls.getPrivacyPolicyUrl(),
                    VipUrls.getChildPrivacyPolicyUrl()
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        tvOnePassLoginUserAgreementContent.movementMethod = LinkMovementMethod.getInstance()
        tvOnePassLoginUserAgreementContent.linkUrlSpans(false) {
            findNavController().navigate(R.id.action_global_browserFragment, Bundle().apply {
                putString("arg_url", it)
            })
        }

        // Ten taps on the title open the develop helper screen.
        tvTitle.setOnClickListener(MultiClickListener(targetCount = 10, onClickAction = {
            navigateFragmentWithAnim(
                NavDirectionsHolder.developHelper()
            )
        }))
    }
}
