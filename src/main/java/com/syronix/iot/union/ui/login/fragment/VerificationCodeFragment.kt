package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateAndPopToGraph
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.login.viewmodel.VerificationCodeViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The code step of phone login: the code sent to args.phone logs in once all its digits are typed;
 * a completed profile goes on to the main pager, a new account to the user type.
 */
class VerificationCodeFragment : BaseFragment() {

    private val vm by viewModel<VerificationCodeViewModel>()
    private val args: VerificationCodeFragmentArgs by navArgs()

    private lateinit var etCode: EditText
    private lateinit var tvResend: TextView

    override fun getViewLayoutId() = R.layout.fragment_verification_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etCode = view.findViewById(R.id.edt_verification)
        tvResend = view.findViewById(R.id.tv_resend)
        view.findViewById<TextView>(R.id.tv_phone).text = getString(R.string.start_verification_code_sent_to, args.phone)
        view.findViewById<View>(R.id.iv_back).setOnClickListener(ThrottledClickListener { navigateBack() })

        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == CODE_LENGTH) vm.logIn(args.phone, s.toString())
            }
        })
        tvResend.setOnClickListener(ThrottledClickListener { vm.sendVerificationCode(args.phone) })

        vm.sendVerificationCodeCountDownLiveData.observe(viewLifecycleOwner) { seconds ->
            tvResend.isEnabled = seconds == 0
            tvResend.text = if (seconds == 0) getString(R.string.start_resend_verification_code)
            else getString(R.string.start_resend_verification_code_in, seconds)
        }
        vm.sendVerificationCodeResource.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) showShortToast(R.string.app_send_verification_code_successfully_hint)
            else if (result is ApiResult.Failure) showErrorToast2(result)
            if (result != null) vm.clearSendVerificationCodeResult()
        }
        vm.logInResource.observe(viewLifecycleOwner) { result -> onLogIn(result) }
    }

    private fun onLogIn(result: ApiResult<*>?) {
        when (result) {
            is ApiResult.Success -> {
                Logger2.log("phone login success , profile completed: ${vm.isLoggedIn()}")
                vm.clearLogInResult()
                if (vm.isLoggedIn()) {
                    navigateAndPopToGraph(AppDirections.mainAction())
                } else {
                    navigateAndPopToGraph(ActionOnlyNavDirections(R.id.selectUserTypeFragment))
                }
            }
            is ApiResult.Failure -> {
                Logger2.log("phone login error $result")
                vm.clearLogInResult()
                showErrorToast2(result)
                etCode.setText(null)
            }
            else -> Unit
        }
    }

    companion object {
        private const val CODE_LENGTH = 6
    }
}
