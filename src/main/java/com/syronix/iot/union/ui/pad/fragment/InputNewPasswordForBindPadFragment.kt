/*
 * Collects a new password while a device is being bound. The password is forwarded together with
 * the binding data from the navigation arguments. Once the view model reports a full entry, a
 * non-empty value goes straight into qrcodeAction with no confirmation step. The back button
 * unwinds the stack to a known destination instead of popping a single screen.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.zoomimagelib2.R

class InputNewPasswordForBindPadFragment : InputOrConfirmPasswordFragment() {

    private val args: InputNewPasswordForBindPadFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.hasInputFullPassword().observe(viewLifecycleOwner, ::onPasswordInputComplete)

        ivBack.setOnClickListener(ThrottledClickListener {
            // popBackStack returns false when addDeviceListFragment is not on the back stack, so
            // mainPagerFragment serves as the fallback target. Both pops are non-inclusive and
            // keep the target visible.
            if (!findNavController().popBackStack(R.id.addDeviceListFragment, false)) {
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        })

        tvTitle.text = "设定家长管理密码"
        tvInputPasswordHint.text = "请输入6位数字密码"
        tvCheckPasswordError.visibility = View.GONE
        tvForgetPassword.visibility = View.GONE
    }

    private fun onPasswordInputComplete(hasInputFullPassword: Boolean) {
        if (hasInputFullPassword) {
            val inputPassword = viewModel.passwordLiveData.value
            // A null or empty value is dropped silently, so no navigation happens until real input
            // exists.
            if (!inputPassword.isNullOrEmpty()) {
                viewModel.delayLoading(time = 400)
                navigateWithAnim(
                    AppDirections.factory.qrcodeAction(
                        args.qrcode, args.type, args.cids, args.series, inputPassword
                    )
                )
            }
        }
    }

}
