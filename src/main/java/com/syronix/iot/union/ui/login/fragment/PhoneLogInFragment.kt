/*
 * Runs the phone-number login screen, where a user types a number, accepts the user agreement and
 * asks for a verification code. Typing updates the hint, clear icon, send button and separator
 * spans, and the send button leads into sendPhoneCode. If the agreement box is unchecked, a
 * confirmation dialog appears first, and its confirm button ticks the box and retries. The view
 * model publishes the send result through sendVerificationCodeResource, which onPhoneCodeState
 * handles by moving to the code screen or reporting the failure, and then clears the result.
 */
package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.login.viewmodel.PhoneLogInViewModel
import com.syronix.page.model.BaseHybridParamsInfo

import com.syronix.iot.union.zoomimagelib2.R

import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import app.ui.util2.navigateBack
import app.ui.util2.navigateAndPopToCurrent
import app.ui.util2.showShortToast
import app.ui.util2.showErrorToast2
import app.shared.iot.core.ui.ext.linkUrlSpans
import app.shared.iot.core.ui.ext.wrapUrlSpans
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ble.scan.permission.ClickCountListener
import app.dialog.action.MiddleBtn
import dialog.IotPageUrls
import h.a0.k.f.r.text.span.SeparatorSpan

import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneLogInFragment : BaseFragment() {

    /**
     * Shared with onPhoneCodeState through the sendVerificationCodeResource observer, so each send
     * result reaches this fragment only while its view exists.
     */
    private val vm by viewModel<PhoneLogInViewModel>()

    private lateinit var ivBack: ImageView
    private lateinit var etPhone: EditText
    private lateinit var tvInputHint: TextView
    private lateinit var ivClearPhone: ImageView
    private lateinit var tvSendVerificationCode: TextView

    private lateinit var tvTitle: TextView

    private lateinit var cbUserAgreement: CheckBox
    private lateinit var tvPhoneLoginUserAgreementContent: TextView

    /**
     * showBack decides whether the back icon simply pops this screen or replaces it with the home
     * destination.
     */
    private val args: PhoneLogInFragmentArgs by navArgs()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_phone_log_in
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("phone login page , onViewCreated")
        // The observer is registered with viewLifecycleOwner before the views are looked up, and
        // it stops when the view is destroyed.
        vm.sendVerificationCodeResource.observe(viewLifecycleOwner) { result -> onPhoneCodeState(result) }

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        etPhone = view.findViewById(R.id.et_phone)
        etPhone.requestFocus()
        tvInputHint = view.findViewById(R.id.tv_input_hint)
        ivClearPhone = view.findViewById(R.id.iv_clear_phone)
        tvSendVerificationCode = view.findViewById(R.id.tv_send_verification_code)
        cbUserAgreement = view.findViewById(R.id.cb_user_agreement)
        tvPhoneLoginUserAgreementContent = view.findViewById(R.id.tv_phone_login_user_agreement_content)

        // When showBack is false there may be no earlier screen to return to, so the back icon
        // opens home and pops this fragment instead.
        ivBack.setOnClickListener(ThrottledClickListener {
            if (args.showBack) {
                navigateBack()
            } else {
                navigateAndPopToCurrent(AppDirections.homeAction())
            }
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the final length matters here, so the other two callbacks stay empty.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    tvInputHint.visibility = View.GONE
                    ivClearPhone.visibility = View.VISIBLE
                } else {
                    tvInputHint.visibility = View.VISIBLE
                    ivClearPhone.visibility = View.GONE
                }
                // The send button is enabled only at exactly 11 characters, so 10 or 12 characters
                // leave it disabled.
                tvSendVerificationCode.isEnabled = (s?.length ?: 0) == 11

                // The spans are rebuilt after every edit because inserting or deleting a character
                // shifts the indexes that the old spans covered.
                refreshSeparators()
            }
        })

        etPhone.setOnFocusChangeListener { view, hasFocus ->
            onPhoneInputFocusChange(view, hasFocus)
        }

        // Focus was already requested above, and the 500 ms delay gives the view time to attach
        // before the keyboard opens.
        KeyboardUtils.requestFocusAndShowKeyboardDelayed(etPhone, 500)

        ivClearPhone.setOnClickListener(ThrottledClickListener {
            // Clearing the text fires afterTextChanged with length 0, which shows the hint again,
            // hides this icon and disables sending.
            etPhone.setText(null)
        })
        tvSendVerificationCode.setOnClickListener(ThrottledClickListener {
            val phoneText = etPhone.text
            sendPhoneCode(phoneText?.toString())
        })

        // The same five page URLs fill the placeholders of the agreement string, and the HTML
        // links that result are sent to in-app hybrid pages by linkUrlSpans.
        tvPhoneLoginUserAgreementContent.text = HtmlCompat.fromHtml(
            getString(
                R.string.app_phone_login_user_agreement_content,
                IotPageUrls.serviceUrl(),
                IotPageUrls.privacyUrl(),
                IotPageUrls.kidUrl(),
                IotPageUrls.abstractPrivacyUrl(),
                IotPageUrls.sharingPrivacyUrl()
            ),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        tvPhoneLoginUserAgreementContent.movementMethod = LinkMovementMethod.getInstance()
        tvPhoneLoginUserAgreementContent.linkUrlSpans(false) { url ->
            navigateWithAnim(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(url)))
        }

        // Passes 10 to ClickCountListener, whose callback opens the debug destination from the
        // title.
        tvTitle.setOnClickListener(ClickCountListener(10) {
            navigateWithAnim(AppDirections.debugAction())
        })
    }

    /**
     * Empty input is ignored without a message, and without the agreement ticked no request is
     * sent until the dialog is confirmed.
     */
    private fun sendPhoneCode(phoneNum: String?) {
        if (phoneNum.isNullOrEmpty()) {
            return
        }
        if (!cbUserAgreement.isChecked) {
            showAgreementConfirmDialog()
            return;
        }
        vm.sendLoginToken(phoneNum)
    }

    /**
     * Builds a dialog whose linked agreement text opens the same hybrid pages as the inline text.
     */
    private fun showAgreementConfirmDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setTitleText(getString(R.string.app_login_agreement_confirm_dialog_title))
        val contentText: Spanned = HtmlCompat.fromHtml(
            getString(
                R.string.app_phone_login_user_agreement_confirm_content,
                IotPageUrls.serviceUrl(),
                IotPageUrls.privacyUrl(),
                IotPageUrls.kidUrl(),
                IotPageUrls.abstractPrivacyUrl(),
                IotPageUrls.sharingPrivacyUrl()
            ),HtmlCompat.FROM_HTML_MODE_COMPACT)
        contentText.wrapUrlSpans(false) { url ->
            this.navigateWithAnim(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(url)))
        }
        // The builder takes a Spannable, so the Spanned returned by fromHtml is cast before it is
        // passed in.
        builder.setContentSpannable(contentText as Spannable)
        builder.setContentLinkColor(resources.getColor(R.color.text_color_3d98ff))
        // A transparent highlight colour keeps tapped links from showing a coloured background.
        builder.setContentHighlightColor(resources.getColor(R.color.transparent))
        builder.setContentColor(resources.getColor(R.color.text_color_666666))
        builder.setMiddleText(getString(R.string.app_login_agreement_confirm_btn))
        builder.setShowClose(true)
        // Only the middle button acts, and the close button or other callbacks leave the checkbox
        // and input as they were.
        builder.setClickCallback {
            if (it is MiddleBtn) {
                cbUserAgreement.isChecked = true
                val phoneText = etPhone.text
                // This re-enters sendPhoneCode with the box now checked, so the request goes out
                // without showing the dialog again.
                sendPhoneCode(phoneText?.toString())
            }
        }
        val dialog = builder.build()
        dialog.tryShowFragment(this)
    }

    /**
     * Handles one send result and then clears it in the view model, and values that are neither
     * Success nor Failure are ignored.
     */
    private fun onPhoneCodeState(resource: ApiResult<*>) {
        if (resource is ApiResult.Success) {
            showShortToast(R.string.app_send_verification_code_successfully_hint)
            Logger2.log("send phone code to person")
            val phoneText = etPhone.text
            // The number still in the input is passed to the next screen as its argument.
            phoneText?.let {
                navigateWithAnim(
                    AppDirections.phoneAction(
                        phoneText.toString()
                    )
                )
            }
            vm.clearSendVerificationCodeResult()
        } else if (resource is ApiResult.Failure) {
            if (!TextUtils.isEmpty(resource.toString())) {
                // A Failure whose text contains "errorCode" or "statusCode" is only logged, and no
                // toast is shown for it.
                if (!resource.toString().contains("errorCode") &&
                    !resource.toString().contains("statusCode")
                ) {
                    showErrorToast2(resource)

                }
            }
            Logger2.log("send phone code error $resource")
            vm.clearSendVerificationCodeResult()
        }
    }

    /**
     * Zero-based character indexes that receive a separator span, so an 11-digit number gets spans
     * on its 4th and 8th characters.
     */
    private val separatorPositions = intArrayOf(3, 7)

    // Marks the separator positions of the phone number with spans, leaving the text itself unchanged
    private fun refreshSeparators() {
        val s = etPhone.text ?: return
        // Old separator spans are removed first so spans do not pile up across edits.
        val existingSpans = s.getSpans(0, s.length, SeparatorSpan::class.java)
        for (span in existingSpans) {
            s.removeSpan(span)
        }
        for (position in separatorPositions) {
            // A position gets a span only once the text reaches past it, so with 5 characters only
            // index 3 is marked and with 3 characters none is.
            if (s.length > position) {
                s.setSpan(
                    SeparatorSpan(" "),
                    position,
                    position + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun onPhoneInputFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        // Losing focus hides the keyboard, and gaining focus shows it again after 200 ms, a
        // shorter wait than the first 500 ms display.
        if (!hasFocus) {
            KeyboardUtils.hideKeyboardFromView(view)
        } else {
            KeyboardUtils.requestFocusAndShowKeyboardDelayed(view, 200)
        }
    }
}
