/*
 * Shows the user agreement screen and routes the user onward once they accept. The agree button
 * calls the view model, and the view model then drives two flows through LiveData. The first flow
 * is a child-protection dialog chain that ends in checkAgreement. The second is a pre-login result
 * that picks between one-pass login and mobile login. checkAgreement either starts pre-login,
 * whose answer comes back through preLoginLiveData, or navigates straight away when the token is
 * valid. The loading view is shared by both paths: checkAgreement shows it, and the pre-login
 * observer dismisses it.
 */
package com.syronix.iot.union.ui.start.fragment

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.iot.union.core.UserAgreementFragmentDirections
import app.shared.iot.core.ui.ext.linkUrlSpans
import app.ui.util2.navigate
import app.log.init.Logger
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.net.model.ApiResult
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import com.syronix.iotunion.R
import app.util2.BlockClickListener
import iot.config.VipUrls
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserAgreementFragment : BaseFragment() {

    /**
     * Resolved through Koin's viewModel delegate, so the instance is created lazily on first
     * access and is tied to this fragment.
     */
    private val viewModel: UserAgreementViewModel by viewModel()
    /**
     * One loading view per fragment, shown by checkAgreement and dismissed by the pre-login
     * observer.
     */
    private val loadingView = LoadingView()

    override fun getViewLayoutId() = R.layout.fragment_user_agreement

    /**
     * Routes on token validity. With an invalid token it waits for pre-login and navigates later
     * in the preLoginLiveData observer. With a valid token it navigates at once, either to the
     * profile update or to the home logo pager, depending on isAgreed.
     */
    private fun checkAgreement() {
        if (viewModel.isTokenValid().not()) {
            // The showing check keeps repeated calls from stacking a second loading view.
            if (loadingView.isShowing().not()) {
                loadingView.showWithTimeout(this, -1)
            }
            // Its result is delivered asynchronously to the preLoginLiveData observer registered
            // in onViewCreated.
            viewModel.startPreLogin()
        } else {
            if (viewModel.isAgreed().not()) { //没同意儿童隐私政策
                val direction = UserAgreementFragmentDirections.updateUserProfile("2")
                navigate(direction)
            } else {
                navigate(UserAgreementFragmentDirections.homeLogoPager())
            }
        }
    }

    /**
     * First dialog of the chain. It cannot be dismissed by tapping outside, so one of the two
     * buttons must be chosen.
     */
    private fun showChildProtectFirst() {
        Logger.d("showChildProtectFirst called")
        val dialogFragment = NewNormalDialogFragment.Builder()
                .setTitleText(getString(R.string.app_child_protect_dialog_title))
                .setDismissCallback {}
                .setLeftText(getString(R.string.app_child_protect_dialog_left))
                .setRightText(getString(R.string.app_child_protect_dialog_right))
                .setContentText(getString(R.string.app_child_protect_dialog_content))
                .setOutsideCancelable(false)
                .setContentGravity(Gravity.LEFT)
                .setClickCallback {
                    when (it) {
                        is LeftBtn -> {
                            // Both buttons call hideChildPrjFirst before doing anything else.
                            viewModel.hideChildPrjFirst()
                            showChildProtectSecond()
                        }

                        is RightBtn -> {
                            viewModel.hideChildPrjFirst()
                            viewModel.declineAgreement()
                            // The SDK init and checkAgreement run only after the view model has
                            // been updated, so routing happens after those calls.
                            SdkInitWorker.tryInitWithPrivacyRights()
                            checkAgreement()
                        }
                    }
                }.build()
        dialogFragment.tryShow(this@UserAgreementFragment)
    }

    private fun showChildProtectSecond() {
        Logger.d("showChildProtectSecond called")
        // Without an attached context the second dialog is not shown at all, because applySpans
        // needs it.
        val ctx = context ?: return
        val dialogFragment = NewNormalDialogFragment.Builder()
                .setTitleText(getString(R.string.app_child_protect_dialog_title))
                .setDismissCallback {

                }
                .setLeftText(getString(R.string.app_child_protect_dialog_second_left))
                .setRightText(getString(R.string.app_child_protect_dialog_second_right))
                .setContentText(getString(R.string.app_child_protect_dialog_second_content))
                .setContentGravity(Gravity.LEFT)
                .setFirstClickText(getString(R.string.policy_tip_key_one))
                .setSecondClickText(getString(R.string.policy_tip_key_two))
                .setFirstSpanColor(R.color.text_color_ff6b0b)
                .setSecondSpanColor(R.color.text_color_ff6b0b)
                .setFirstClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Logger.i(UserAgreementFragment::class.java.toString(), "1 被点击了！！")
                        // Opens the global browser destination with the privacy URL under the
                        // arg_url key.
                        findNavController().navigate(R.id.action_global_browserFragment, bundleOf(
                                "arg_url" to VipUrls.getPrivacyUrl()
                        ))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops the default underline that ClickableSpan applies, leaving only the
                        // span colour set on the builder.
                        ds.isUnderlineText = false
                    }

                })
                .setSecondClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Logger.i(UserAgreementFragment::class.java.toString(), "2 被点击了！！")
                        // Same as the first span, but opens the kid URL.
                        findNavController().navigate(R.id.action_global_browserFragment, bundleOf(
                                "arg_url" to VipUrls.getKidUrl()
                        ))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                })
                .applySpans(ctx)
                .setOutsideCancelable(false)
                .setClickCallback {
                    when (it) {
                        is LeftBtn -> {
                            // Choosing the left button on the second dialog closes the whole
                            // activity rather than returning to the agreement screen.
                            activity?.finish()
                        }

                        is RightBtn -> {
                            viewModel.declineAgreement()
                            SdkInitWorker.tryInitWithPrivacyRights()
                            viewModel.acceptChildProtect()
                            // Called last, after declineAgreement, SDK init and
                            // acceptChildProtect, so routing follows those view model calls.
                            checkAgreement()
                        }
                    }
                }.build()
        dialogFragment.tryShow(this@UserAgreementFragment)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each result dismisses any loading view and then navigates. LiveData replays its latest
        // value to a new observer when the view is recreated, and onPreLoginHandled is reported
        // after each navigation.
        viewModel.preLoginLiveData.observe(viewLifecycleOwner) {
            if (loadingView.isShowing()) {
                loadingView.dismissIfShowing()
            }
            when (it) {
                is ApiResult.Success -> {
                    // A null value passes a null fakeNumber, and mobileServiceType falls back to 0
                    // when either the value or the field is null.
                    navigate(UserAgreementFragmentDirections.onePassLogIn(it.value?.fakeNumber, it.value?.mobileServiceType ?: 0))
                    viewModel.onPreLoginHandled()
                }
                is ApiResult.Failure -> {
                    navigate(UserAgreementFragmentDirections.mobileLogin())
                    viewModel.onPreLoginHandled()
                }
            }
        }

        // The safe call means no observer is registered when this LiveData is null. Only a true
        // value opens the first dialog.
        viewModel.shouldShowChildPrjFirstLiveData?.observe(viewLifecycleOwner, Observer {
            if (it) {
                showChildProtectFirst()
            }
        })


        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvRefuse = view.findViewById<TextView>(R.id.tv_refuse)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)

        tvTitle.text = HtmlCompat.fromHtml(getString(R.string.app_user_agreement_title), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The three URLs fill the placeholders of the content string before the HTML is parsed
        // into spans.
        tvContent.text = HtmlCompat.fromHtml(getString(R.string.app_user_agreement_content,
                VipUrls.getServiceUrl(),
                VipUrls.getPrivacyUrl(),
                VipUrls.getKidUrl()), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // LinkMovementMethod is required for the URL spans in the content to respond to taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Each tapped link is opened in the global browser destination, passing the URL under
        // arg_url.
        tvContent.linkUrlSpans(false) { url ->
            findNavController().navigate(R.id.action_global_browserFragment, bundleOf(
                    "arg_url" to url
            ))
        }


        // Refusing finishes the activity.
        tvRefuse.setOnClickListener(BlockClickListener { v ->
            activity?.finish()
        })

        // Accepting only notifies the view model; any dialog or navigation that follows comes
        // through the LiveData observers above.
        tvAgree.setOnClickListener(BlockClickListener { v ->
            viewModel.acceptAgreement()
        })
    }

}
