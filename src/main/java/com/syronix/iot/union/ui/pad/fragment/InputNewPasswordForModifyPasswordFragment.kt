/*
 * Takes the new password for a device whose password is being changed. When the view model reports
 * a full entry, a non-empty value is sent on through passwordAction together with the deviceId
 * from the navigation arguments. This screen does no comparison of its own.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim

class InputNewPasswordForModifyPasswordFragment : InputOrConfirmPasswordFragment() {

    private val args: InputNewPasswordForModifyPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.hasInputFullPassword().observe(viewLifecycleOwner, ::onPasswordInputComplete)

        tvTitle.text = "家长密码"
        tvInputPasswordHint.text = "请输入新的6位数字密码"
        tvCheckPasswordError.visibility = View.GONE
        tvForgetPassword.visibility = View.GONE
    }

    private fun onPasswordInputComplete(hasInputFullPassword: Boolean) {
        if (hasInputFullPassword) {
            val inputPassword = viewModel.passwordLiveData.value
            // Null or empty input is ignored. Only a real value triggers delayLoading and the
            // navigation.
            if (!inputPassword.isNullOrEmpty()) {
                viewModel.delayLoading(time = 400)
                navigateWithAnim(
                    AppDirections.factory.passwordAction(
                        args.deviceId, inputPassword
                    )
                )
            }
        }
    }

}
