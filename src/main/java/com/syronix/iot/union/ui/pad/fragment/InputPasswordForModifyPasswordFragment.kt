/*
 * Checks the current parent password before the modify-password flow goes on. It reuses the input
 * screen of InputOrConfirmPasswordFragment. When the view model reports a full entry, the password
 * goes to checkPassword with the deviceId from navArgs. The checkPasswordLiveData observer then
 * either navigates on with the same deviceId, or shows the error text and resets the input. The
 * forget-password link opens the captcha screen instead.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateAndPopTo
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 修改密码，校验原密码
 */
class InputPasswordForModifyPasswordFragment :
        InputOrConfirmPasswordFragment() {

    /**
     * The navArgs delegate fills this lazily from the fragment arguments on first access, which
     * here happens inside an observer or a click handler.
     */
    private val navArgs: InputPasswordForModifyPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.hasInputFullPasswordLiveData.observe(viewLifecycleOwner) { hasInputFullPassword ->
            if (hasInputFullPassword) {
                viewModel.passwordLiveData.value?.let {
                    if (it.isNotEmpty()) {
                        // A null or empty password sends no request, even when the entry is
                        // reported full.
                        viewModel.checkPassword(deviceId = navArgs.deviceId, password = it)
                    }
                }
            } else {
                viewModel.clearCheckPasswordResult()
            }
        }

        viewModel.checkPasswordLiveData.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
                // A Success whose value or result is null counts as a wrong password, the same as
                // false.
                val result = it.value?.result == true
                if (result) {
                    //校验密码成功，前往下一页面
                    navigateAndPopTo(AppDirections.childAction(navArgs.deviceId), R.id.inputPasswordForModifyPasswordFragment)
                } else {
                    tvCheckPasswordError.visibility = View.VISIBLE
                    tvInputPasswordHint.text = "请重新输入6位数字密码"
                    viewModel.resetPasswordInput()
                }
                // The result is cleared after both outcomes, since LiveData gives its latest value
                // to each new observer, such as after the view is recreated.
                viewModel.clearCheckPasswordResult()
            } else if (it is ApiResult.Failure) {
                tvCheckPasswordError.visibility = View.VISIBLE
                tvInputPasswordHint.text = "请重新输入6位数字密码"
                viewModel.resetPasswordInput()
                showErrorToast2(it)
                viewModel.clearCheckPasswordResult()
            }
        }

        //UI部分
        tvTitle.text = "家长密码"
        tvInputPasswordHint.text = "请输入6位数字密码"
        tvCheckPasswordError.visibility = View.GONE

        tvForgetPassword.visibility = View.VISIBLE
        tvForgetPassword.setOnClickListener(
            ThrottledClickListener {
                navigateWithAnim(
                    AppDirections.captchaSendAction(
                        cid = navArgs.cid,
                        deviceId = navArgs.deviceId,
                        sendType = CaptchaSendType.PAD_FORGET_PWD_FROM_MODIFY_PWD,
                        null
                    )
                )
            }
        )
    }

}
