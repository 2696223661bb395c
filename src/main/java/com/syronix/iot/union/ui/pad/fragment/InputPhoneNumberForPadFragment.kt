/*
 * Collects a phone number, asks the view model to send a verification code to it, and opens the
 * code entry screen once sending succeeds. The send type from the navigation arguments builds the
 * view model and sets the title, while cid, device id and password only pass through to the next
 * destination. Typing drives the UI through the text watcher. A send click reaches the view model,
 * whose LiveData result comes back through onCodeSendState.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import h.a0.k.f.r.text.span.SeparatorSpan
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.pad.viewmodel.InputVerificationCodeForPadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InputPhoneNumberForPadFragment : BaseFragment() {

    private val args by navArgs<InputPhoneNumberForPadFragmentArgs>()

    /**
     * Koin resolves the view model with the send type as its injection parameter, so args must be
     * readable when this property is first touched in onViewCreated.
     */
    private val viewModel by viewModel<InputVerificationCodeForPadViewModel> {
        parametersOf(args.sendType)
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var etPhoneNumber: EditText
    private lateinit var tvInputHint: TextView
    private lateinit var tvSendVerificationCode: TextView

    override fun getViewLayoutId() = R.layout.fragment_input_phone_number_for_pad

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // subscribes again and receives the current value.
        viewModel.sendVerificationCodeResource.observe(viewLifecycleOwner) { result ->
            onCodeSendState(result)
        }

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        etPhoneNumber = view.findViewById(R.id.et_phone_number)
        tvInputHint = view.findViewById(R.id.tv_input_hint)
        tvSendVerificationCode = view.findViewById(R.id.tv_send_verification_code)

        ivBack.setOnClickListener(ThrottledClickListener { navigateBack() })

        tvTitle.text = args.sendType.ch

        etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so the hint shows whenever the field is
                // empty.
                if ((s?.length ?: 0) > 0) {
                    tvInputHint.visibility = View.GONE
                } else {
                    tvInputHint.visibility = View.VISIBLE
                }

                // Sending is allowed only at exactly 11 characters, so 10 or 12 characters leave
                // the button disabled.
                tvSendVerificationCode.isEnabled = (s?.length ?: 0) == 11

                // Spans are redrawn after every edit because inserting or deleting characters
                // changes which characters sit at the separator positions.
                updateSeparators()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        KeyboardUtils.requestFocusAndShowKeyboardDelayed(etPhoneNumber)

        tvSendVerificationCode.setOnClickListener(ThrottledClickListener {
            sendVerificationCode(etPhoneNumber.text?.toString())
        })
    }

    private fun onCodeSendState(result: ApiResult<*>?) {
        when (result) {
            is ApiResult.Success -> {
                showShortToast(R.string.app_send_verification_code_successfully_hint)
                // The number is read from the field when the result arrives, not taken from the
                // request that was sent.
                etPhoneNumber.text?.toString()?.let { phoneNumber ->
                    val action =
                        AppDirections.captchaPhoneAction(
                            cid = args.cid,
                            deviceId = args.deviceId,
                            phoneNumber = phoneNumber,
                            sendType = args.sendType,
                            password = args.password
                        )
                    navigateWithAnim(action)
                }

                // Clearing the result keeps a replay of the same success, such as after the view
                // is recreated, from toasting and navigating again.
                viewModel.clearSendVerificationCodeResource()
            }
            is ApiResult.Failure -> {
                showErrorToast(result)


                viewModel.clearSendVerificationCodeResource()
            }
            null -> {}
        }
    }

    private fun sendVerificationCode(phoneNumber: String?) {
        // Null or empty text sends nothing, though a disabled button already blocks clicks until
        // there are 11 characters.
        val phone = phoneNumber ?: return
        if (phone.isEmpty()) {
            return
        }

        viewModel.sendVerificationCode(args.deviceId, phone)
    }

    // Shows the phone number grouped as 3-4-4 by replacing the characters after positions 3 and 7 with a space span
    private fun updateSeparators() {
        etPhoneNumber.text?.let { etPhoneNumber ->
            val separatorSpans = etPhoneNumber.getSpans(0, etPhoneNumber.length, SeparatorSpan::class.java)
            separatorSpans.forEach {
                etPhoneNumber.removeSpan(it)
            }

            SEPARATOR_POSITIONS.forEach { position ->
                if (etPhoneNumber.length > position) {
                    etPhoneNumber.setSpan(
                        SeparatorSpan(" "),
                        position,
                        position + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    companion object {

        private val SEPARATOR_POSITIONS = intArrayOf(3, 7)
    }
}
