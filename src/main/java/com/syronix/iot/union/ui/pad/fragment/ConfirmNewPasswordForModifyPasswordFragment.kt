/*
 * Checks a second entry of the six-digit password and, if it matches the one passed in the
 * navigation arguments, submits it for the device. Two LiveData observers tied to the view
 * lifecycle split the work: one reacts when input is complete, and the other handles the server
 * result. Both success and failure end with resetState on the shared view model.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.zoomimagelib2.R

class ConfirmNewPasswordForModifyPasswordFragment : InputOrConfirmPasswordFragment() {

    private val args: ConfirmNewPasswordForModifyPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.hasInputFullPassword().observe(viewLifecycleOwner, ::onPasswordInputComplete)
        viewModel.modifyResult().observe(viewLifecycleOwner, ::onModifyPasswordResult)

        tvTitle.text = "家长密码"
        tvInputPasswordHint.text = "请再次输入6位数字密码确认"
        tvCheckPasswordError.visibility = View.GONE
        tvForgetPassword.visibility = View.GONE
    }

    private fun onPasswordInputComplete(hasInputFullPassword: Boolean) {
        if (hasInputFullPassword) {
            val inputPassword = viewModel.passwordLiveData.value
            // args.password holds the first entry. Any difference takes the error branch, which
            // shows the mismatch text and calls delayLoading with 400.
            if (inputPassword == args.password) {
                viewModel.modifyPassword(args.deviceId, inputPassword)
            } else {
                tvCheckPasswordError.visibility = View.VISIBLE
                viewModel.delayLoading(time = 400)
            }
        }
    }

    private fun onModifyPasswordResult(result: ApiResult<Unit?>) {
        // Results that are neither Success nor Failure fall through both branches and are ignored.
        if (result is ApiResult.Success<Unit?>) {
            showShortToast("恭喜，修改密码成功！")
            // The inclusive pop removes the input-new-password destination and everything above
            // it, including this screen, so the user lands on whatever preceded the flow.
            findNavController().popBackStack(R.id.inputNewPasswordForModifyPasswordFragment, true)
            viewModel.resetState()
        } else if (result is ApiResult.Failure) {
            showErrorToast2(result)
            viewModel.resetState()
        }
    }

}
