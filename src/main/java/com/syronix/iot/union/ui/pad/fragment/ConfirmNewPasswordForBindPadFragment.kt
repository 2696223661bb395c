/*
 * Second step of setting a parent password during pad binding. The user re-enters the six-digit
 * password, and once the view model reports a full entry, it is compared with the password passed
 * in the navigation arguments. A match starts the bind with the arguments' qrcode, type, cids and
 * series. A mismatch shows the error line and clears the entry after a delay. The bind result then
 * triggers a toast and either a switch to the new device or a return along the back stack, after
 * which the result is cleared.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.AppPadBindQrConfirmRespData
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R

class ConfirmNewPasswordForBindPadFragment : InputOrConfirmPasswordFragment() {
    private val args by navArgs<ConfirmNewPasswordForBindPadFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.hasInputFullPasswordLiveData().observe(viewLifecycleOwner) { hasInputFullPassword ->
            handlePasswordInput(hasInputFullPassword)
        }
        viewModel.bindResultLiveData().observe(viewLifecycleOwner) { result ->
            handleBindResult(result)
        }

        tvTitle.setText("设定家长管理密码")
        tvInputPasswordHint.setText("请再次输入6位数字密码确认")
        tvCheckPasswordError.visibility = View.GONE
        tvForgetPassword.visibility = View.GONE
        tvLoading.setText("绑定中")
    }

    private fun handlePasswordInput(hasInputFullPassword: Boolean) {
        if (hasInputFullPassword) {
            val password = viewModel.passwordLiveData().value
            // The entered value comes from LiveData and may be null; null never equals the
            // non-null argument, so it takes the mismatch path.
            if (password == args.password) {
                viewModel.bindPad(args.qrcode, args.type, args.cids, args.series, password)
            } else {
                tvCheckPasswordError.visibility = View.VISIBLE
                // The entry is cleared after 400 ms so the user can retype; this method does not
                // hide the error line.
                viewModel.clearPasswordDelayed(400L)
            }
        }
    }

    private fun handleBindResult(result: ApiResult<AppPadBindQrConfirmRespData?>?) {
        if (result is ApiResult.Success) {
            val padBindQrConfirmRespData = result.value
            val childId = padBindQrConfirmRespData?.childIdList?.firstOrNull()
            val deviceId = padBindQrConfirmRespData?.deviceId
            // A success response counts only if it has a device id and at least one child id.
            // Otherwise it is reported as abnormal and navigates back like a failure.
            if (childId != null && deviceId != null) {
                showShortToast("绑定设备成功")
                DevicePageUtils.switchCurrentDevice(deviceId, this)
            } else {
                showShortToast("绑定设备异常")
                // Pops to the device-adding list if it is on the back stack, otherwise to the main
                // pager. false keeps the target screen itself.
                if (!findNavController().popBackStack(R.id.addDeviceListFragment, false)) {
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }
            }
            // Clearing the result after handling stops the same outcome from being acted on again
            // by a later observer.
            viewModel.clearBindResult()
        } else if (result is ApiResult.Failure) {
            // The failure path reports the error and then returns along the same back-stack route
            // as an abnormal success.
            showErrorToast(result)
            if (!findNavController().popBackStack(R.id.addDeviceListFragment, false)) {
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
            viewModel.clearBindResult()
        }
    }
}
