/*
 * Runs a pad screen where the user requests a code for a given phone number and types it into four
 * single-character boxes, after which the view model checks the code. Four LiveData streams from
 * the view model drive the UI: send result, resend countdown, check result and unbind result. Text
 * watchers and key listeners move the single enabled box forward as digits arrive and backward on
 * delete. When all four boxes hold text the code is submitted, and a successful check branches on
 * the send type to either unbind the device or navigate on.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateAndPopTo
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import h.a0.k.f.r.text.span.SeparatorSpan
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.ui.pad.viewmodel.InputVerificationCodeForPadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InputVerificationCodeForPadFragment : BaseFragment() {
    private val args: InputVerificationCodeForPadFragmentArgs by navArgs()
    /**
     * The send type goes into the view model's constructor through Koin parameters, so navArgs
     * must already be readable when the view model is first touched in onViewCreated.
     */
    private val viewModel by viewModel<InputVerificationCodeForPadViewModel> { parametersOf(args.sendType) }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var etPhoneNumber: EditText
    private lateinit var tvSendVerificationCode: TextView
    private lateinit var etVerificationCode0: EditText
    private lateinit var etVerificationCode1: EditText
    private lateinit var etVerificationCode2: EditText
    private lateinit var etVerificationCode3: EditText
    /**
     * The index order of this list sets the direction of focus movement and the order in which
     * digits are joined into the code.
     */
    private val codeInputs = arrayListOf<EditText>()

    override fun getViewLayoutId(): Int = R.layout.fragment_input_verification_code_for_pad

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each handler below acts only on Success or Failure values and then calls the matching
        // clear method on the view model.
        viewModel.sendVerificationCodeResource.observe(viewLifecycleOwner) {
            handleSendResult(it)
        }
        viewModel._sendVerificationCodeCountDownLiveData.observe(viewLifecycleOwner) {
            handleCountDown(it)
        }
        viewModel.checkVerificationCodeResource.observe(viewLifecycleOwner) {
            handleCheckResult(it)
        }
        viewModel.unbindDeviceResource.observe(viewLifecycleOwner) {
            handleUnbindResult(it)
        }

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        etPhoneNumber = view.findViewById(R.id.et_phone_number)
        tvSendVerificationCode = view.findViewById(R.id.tv_send_verification_code)
        etVerificationCode0 = view.findViewById(R.id.et_verification_code_0)
        etVerificationCode1 = view.findViewById(R.id.et_verification_code_1)
        etVerificationCode2 = view.findViewById(R.id.et_verification_code_2)
        etVerificationCode3 = view.findViewById(R.id.et_verification_code_3)
        // The list is a field that outlives the view, so clearing it first keeps it at four
        // entries when onViewCreated runs again for a recreated view.
        codeInputs.clear()
        codeInputs.add(etVerificationCode0)
        codeInputs.add(etVerificationCode1)
        codeInputs.add(etVerificationCode2)
        codeInputs.add(etVerificationCode3)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        tvTitle.setText(args.sendType.ch)

        etPhoneNumber.setText(args.phoneNumber)
        // This must run after setText, because it adds spans to the current text and a later
        // setText would replace them.
        formatPhoneNumber()

        tvSendVerificationCode.setOnClickListener(ThrottledClickListener {
            viewModel.sendVerificationCode(args.deviceId, args.phoneNumber)
        })

        // Listeners are attached before the reset, so the reset's setText(null) calls also reach
        // onCodeTextChanged, which returns at once for empty text.
        bindCodeInputs()
        resetCodeInputs()
    }

    private fun handleSendResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            showShortToast(R.string.app_send_verification_code_successfully_hint)
            viewModel.clearSendVerificationCodeResource()
        } else if (result is ApiResult.Failure) {
            showErrorToast(result)
            viewModel.clearSendVerificationCodeResource()
        }
    }

    /**
     * A count above zero locks the button and shows the remaining count, for example 5; zero or
     * below re-enables it with the plain resend label.
     */
    private fun handleCountDown(count: Int) {
        if (count > 0) {
            tvSendVerificationCode.isEnabled = false
            tvSendVerificationCode.text = getString(R.string.app_send_verification_code_again_with_count_down, count)
        } else {
            tvSendVerificationCode.isEnabled = true
            tvSendVerificationCode.text = getString(R.string.app_send_verification_code_again)
        }
    }

    private fun handleCheckResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            // PAD_UNBIND continues with an unbind call whose result comes back through
            // handleUnbindResult. The two forgot-password types both navigate with childAction but
            // pass different destination IDs to navigateAndPopTo. Any other type does nothing
            // further here.
            when (args.sendType) {
                CaptchaSendType.PAD_UNBIND -> {
                    viewModel.unbindDevice(args.cid, args.deviceId, args.password)
                }
                CaptchaSendType.PAD_FORGET_PWD_FROM_MODIFY_PWD -> {
                    navigateAndPopTo(AppDirections.childAction(args.deviceId),
                        R.id.inputPasswordForModifyPasswordFragment)
                }
                CaptchaSendType.PAD_FORGET_PWD_FROM_UNBIND -> {
                    navigateAndPopTo(AppDirections.childAction(args.deviceId),
                        R.id.inputPhoneNumberForPadFragment)
                }
                else -> { }
            }
            viewModel.clearCheckVerificationCodeResource()
        } else if (result is ApiResult.Failure) {
            // Boxes are wiped only for failures that are neither network nor server errors; for
            // those two kinds the entered digits stay in place.
            if (!result.isNetworkError() && !result.hasServerError()) {
                resetCodeInputs()
            }
            showErrorToast(result)
            viewModel.clearCheckVerificationCodeResource()
        }
    }

    private fun handleUnbindResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            showShortToast("解绑设备成功")
            viewModel.clearUnbindDeviceResource()
            // Passing true makes popBackStack remove padDetailFragment itself as well as
            // everything above it.
            findNavController().popBackStack(R.id.padDetailFragment, true)
        } else if (result is ApiResult.Failure) {
            showErrorToast(result)
            viewModel.clearUnbindDeviceResource()
        }
    }

    /**
     * Empties every box, then enables and focuses only the first one with the keyboard, so input
     * can only start at the first position.
     */
    private fun resetCodeInputs() {
        codeInputs.forEachIndexed { index, editText ->
            editText.setText(null)
            if (index == 0) {
                editText.isEnabled = true
                editText.requestFocus()
                KeyboardUtils.requestFocusAndShowKeyboardDelayed(editText)
            } else {
                editText.isEnabled = false
            }
        }
    }

    private fun onCodeTextChanged(editText: EditText) {
        // Empty text, as produced by reset and delete, is ignored, so clearing a box never
        // advances focus or submits.
        if (editText.text.isNotEmpty()) {
            val inputCode = StringBuilder()
            // 输入的验证码长度是否是全部输入完成
            var isAllInput = true
            // Boxes are walked in list order; for example "1","2","","" gives isAllInput false,
            // while "1","2","3","4" gives the code "1234".
            codeInputs.forEach {
                val digit = it.text.toString()
                if (digit.isNotEmpty()) {
                    inputCode.append(digit)
                } else {
                    isAllInput = false
                }
            }

            if (isAllInput) {
                val code = inputCode.toString()
                checkVerificationCode(args.phoneNumber, code)
            } else {
                // Enabling the next box and disabling the current one sends the next keystroke to
                // the next position; past the last box getOrNull returns null and nothing changes.
                val currentPosition = codeInputs.indexOf(editText)
                // 找到布局中，当前编辑框之后的一个编辑框，如果没有则返回null，什么都不做
                codeInputs.getOrNull(currentPosition + 1)?.let {
                    it.isEnabled = true
                    it.requestFocus()
                    editText.isEnabled = false
                }
            }
        }
    }

    private fun onCodeKeyDown(editText: EditText, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the down event of DEL is handled; the up event and all other keys fall through and
        // return false.
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            val currentPosition = codeInputs.indexOf(editText)
            // 找到布局中，当前编辑框之前的一个编辑框，如果没有则返回null，什么都不做
            codeInputs.getOrNull(currentPosition - 1)?.let {
                it.isEnabled = true
                it.setText(null)
                it.requestFocus()
                editText.isEnabled = false
                editText.setText(null)
                return true
            }
        }
        return false
    }

    private fun bindCodeInputs() {
        // Each box gets its own watcher and key listener bound to that box, so the handlers know
        // which position changed.
        codeInputs.forEach { codeInput ->
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    onCodeTextChanged(codeInput)
                }

            })
            codeInput.setOnKeyListener { _, keyCode, event ->
                onCodeKeyDown(codeInput, keyCode, event)
            }
        }
    }

    private fun formatPhoneNumber() {
        etPhoneNumber.text?.let { phoneNumber ->
            phoneNumber.getSpans(0, phoneNumber.length, SeparatorSpan::class.java).forEach {
                phoneNumber.removeSpan(it)
            }

            separatorPositions.forEach {
                // A span covers index p only when the number is longer than p; for example an
                // 11-character number gets spans at indices 3 and 7, while a 5-character one gets
                // only index 3.
                if (phoneNumber.length > it) {
                    phoneNumber.setSpan(SeparatorSpan(" "), it, it + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    private fun checkVerificationCode(phoneNumber: String, code: String?) {
        // A null or empty code returns without sending a check request.
        if (code.isNullOrEmpty()) return

        viewModel.checkVerificationCode(args.deviceId, phoneNumber, code)
    }

    companion object {
        // Character positions in the phone number that get a separator span
        private val separatorPositions = intArrayOf(3, 7)
    }
}
