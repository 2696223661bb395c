/*
 * Checks the parent password and, when it matches, unbinds the device. The view model chains three
 * steps: a full entry triggers checkPassword, and a true result triggers unbindDevice with the
 * entered password. A Success in unbindDeviceLiveData removes the device from UserDeviceCache and
 * returns to the main pager. Wrong passwords and failures show the error text, reset the input and
 * clear the result. The forget-password link starts the captcha flow with the unbind send type.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.util.UserDeviceCache
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 解绑Pad,校验密码
 */
class InputPasswordForUnbindPadFragment : InputOrConfirmPasswordFragment() {

    private val navArgs: InputPasswordForUnbindPadFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.hasInputFullPasswordLiveData.observe(viewLifecycleOwner) { hasInputFullPassword ->
            if (hasInputFullPassword) {
                viewModel.passwordLiveData.value?.let {
                    if (it.isNotEmpty()) {
                        viewModel.checkPassword(deviceId = navArgs.deviceId, password = it)
                    }
                }
            } else {
                viewModel.clearCheckPasswordResult()
            }
        }

        viewModel.checkPasswordLiveData.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
                val result = it.value?.result == true
                if (result) {
                    // Input is reset only on the failure branches, so the entered password is
                    // still in passwordLiveData to pass along with cid and deviceId from navArgs.
                    viewModel.unbindDevice(navArgs.cid, navArgs.deviceId,viewModel.passwordLiveData.value)
                } else {
                    tvCheckPasswordError.visibility = View.VISIBLE
                    tvInputPasswordHint.text = "请重新输入6位家长密码"
                    viewModel.resetPasswordInput()
                }
                viewModel.clearCheckPasswordResult()
            } else if (it is ApiResult.Failure) {
                tvCheckPasswordError.visibility = View.VISIBLE
                tvInputPasswordHint.text = "请重新输入6位家长密码"
                viewModel.resetPasswordInput()
                showErrorToast2(it)
                viewModel.clearCheckPasswordResult()
            }
        }

        viewModel.unbindDeviceLiveData.observe(viewLifecycleOwner) {
            // A null pair, or a first element that is neither Success nor Failure, changes nothing
            // on screen.
            val result = it?.first
            if (result is ApiResult.Success) {
                showShortToast("解绑设备成功")
                viewModel.clearUnbindResult()
                // The !! holds here because a Success first element means the pair itself is
                // non-null. The pair's second element is what the cache is told was removed.
                UserDeviceCache.onDeviceRemoved(it!!.second)
                // Because inclusive is false, mainPagerFragment stays on the back stack and every
                // screen above it, this one included, is popped.
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            } else if (result is ApiResult.Failure) {
                showErrorToast2(result)
                viewModel.clearUnbindResult()
            }
        }

        tvTitle.text = "解绑设备"
        tvInputPasswordHint.text = "请输入6位家长密码"
        tvCheckPasswordError.visibility = View.GONE

        tvForgetPassword.visibility = View.VISIBLE
        tvForgetPassword.setOnClickListener(
            ThrottledClickListener {
                navigateWithAnim(
                    AppDirections.captchaSendAction(
                        cid = navArgs.cid,
                        deviceId = navArgs.deviceId,
                        sendType = CaptchaSendType.PAD_FORGET_PWD_FROM_UNBIND,
                        null
                    )
                )
            }
        )
        tvLoading.text = "解绑中"
    }

}
