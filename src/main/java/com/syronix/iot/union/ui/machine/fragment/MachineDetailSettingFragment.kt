/*
 * Shows the settings page for one bound device: serial number, mode, MAC address and firmware
 * version. From it the user can copy values, open the help centre, start an upgrade or unbind the
 * device. The device and its bind role come from the navigation arguments, and the role decides
 * whether unbinding is allowed. initView subscribes to three view-model streams and wires the
 * click handlers. initData starts the pad-setting and OTA loads, and their results come back
 * through those observers into the binding. The OTA result is kept in otaInfo so that the version
 * row can pass it on to the upgrade screen, and that row becomes clickable only when an upgrade is
 * reported.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.databinding.FragmentMachineDetailSettingBinding
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.PadHomeSetting
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.ink.InkWatchDetailSettingFragmentArgs
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import core.common.lib.app.MainNavDirections
import app.log.init.Logger
import core.common.lib.app.base.net.result.RequestResult
import core.common.lib.app.common.config.WebUrlConfig
import core.common.lib.app.common.ext.copyText
import app.ui.util2.navigateBack
import app.ui.util2.navigateTo
import core.common.lib.app.common.ext.showError
import app.ui.util2.showToast
import app.ui.util2.showToastRes
import core.common.lib.app.ui.dialog.btn.CancelBtn
import core.common.lib.app.ui.dialog.btn.ConfirmBtn
import core.common.lib.app.ui.widget.ext.applyTopOffset
import core.common.lib.app.ui.widget.ext.setVisible
import core.common.lib.app.util.StatusBarUtil
import core.common.lib.foundation.util.net.NetworkUtil
import core.event.bus.EventChannel

@Deprecated("6.9.0")
class MachineDetailSettingFragment : BaseCommonFragment() {

    private val navArgs: InkWatchDetailSettingFragmentArgs by navArgs()
    private val viewModel: MachineSettingViewModel by viewModel()
    /**
     * Set when getViewLayout inflates the layout. Every access uses safe calls, so a missing
     * binding just skips the UI update.
     */
    private var binding: FragmentMachineDetailSettingBinding? = null
    /**
     * Stays null until otaInfoState delivers data. It is passed as it stands to the upgrade
     * destination.
     */
    private var otaInfo: AppOtaInfoRespData? = null

    override fun configPage(config: IBaseCommonPage.Config) {
        config.showTitleBar(false)
    }

    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        return FragmentMachineDetailSettingBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }
    
    /**
     * The view comes from getViewLayout through view binding, so no layout resource id is given
     * here.
     */
    override fun getViewLayoutId(): Int {
        return 0
    }

    override fun initView(view: View) {
        binding?.root?.let {
            it.applyTopOffset(StatusBarUtil.getStatusBarHeight(activity))
        }
        observeViewModel()
        bindClickListeners()
    }

    override fun initData() {
        super.initData()

        // Role 0 shows the cannot-unbind tip, and role 1 makes the unbind text clickable. Any
        // other role value gets neither.
        val role = navArgs.bind.role
        binding?.notUnbindTipsText?.setVisible(role == 0)
        binding?.unbindText?.isClickable = role == 1

        // The same red is used at full alpha (ff) when unbinding is allowed and at alpha 66, about
        // 40% opacity, when it is not.
        val colorStr = if (role == 1) "#ffff4a3d" else "#66ff4a3d"
        val color = Color.parseColor(colorStr)
        binding?.unbindText?.setTextColor(color)

        // A missing bind id falls back to 0L for both requests.
        viewModel.loadPadSetting(navArgs.type, navArgs.bind.id ?: 0L)
        viewModel.loadOtaInfo(navArgs.bind.id ?: 0L)
    }

    private fun observeViewModel() {
        viewModel.unbindState().observe(this) { result ->
            if (result is RequestResult.Success) {
                // After a successful unbind, an event is posted on the "update_head_data" channel.
                // The back stack is then popped down to mainPagerFragment, which stays on the
                // stack because inclusive is false.
                EventChannel.get("update_head_data").post(true)
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            } else if (result is RequestResult.Failure) {
                showError(result)
            }
        }

        viewModel.padSettingState().observe(this) { result ->
            if (result is RequestResult.Success) {
                // A null payload leaves each of these texts empty.
                binding?.snNumberText?.text = result.getData<PadHomeSetting>()?.sn
                binding?.padModeText?.text = result.getData<PadHomeSetting>()?.type
                binding?.padMacText?.text = result.getData<PadHomeSetting>()?.mac
            } else if (result is RequestResult.Failure) {
                showError(result)
            }
        }

        viewModel.otaInfoState().observe(this) { data ->
            if (data != null) {
                otaInfo = data
                binding?.padVersionText?.text = data.current_version ?: ""
                // hasUpgrade is treated as a flag. Only 1 shows the red dot and makes the version
                // row clickable, while null or any other value hides the dot and disables the row.
                val hasUpgrade = data.hasUpgrade ?: 0
                val showUpgrade = hasUpgrade == 1
                binding?.padVersionRedImage?.visibility = if (showUpgrade) View.VISIBLE else View.GONE
                binding?.versionContainer?.isClickable = showUpgrade
            } else {
                binding?.versionContainer?.isClickable = false
            }
        }
    }

    private fun bindClickListeners() {

        binding?.snNumberText?.setOnClickListener {
            (it as TextView).copyText()
            showToast("已复制")
        }
        binding?.backImage?.setOnClickListener {
            navigateBack()
        }
        binding?.macNumContainer?.setOnClickListener {
            // Copies only after a MAC has been loaded, so tapping an empty row shows no toast.
            if (!binding?.padMacText?.text.isNullOrEmpty()) {
                binding?.padMacText?.copyText()
                showToast("已复制")
            }
        }
        binding?.versionContainer?.setOnClickListener {
            navigateTo(MainNavDirections.toOtaUpgrade(otaInfo, navArgs.bind))
        }
        // Must come after setOnClickListener, because setting a listener makes the view clickable.
        // The row stays disabled until the OTA observer reports an upgrade.
        binding?.versionContainer?.isClickable = false

        binding?.helpLayout?.setOnClickListener {
            val bundle = Bundle().apply {
                putString(
                    "arg_url",
                    WebUrlConfig.helpCenterUrl(navArgs.bind.series ?: "")
                )
                putString("arg_title", getString(R.string.app_more_help_center))
            }

            findNavController().navigate(R.id.action_global_helpCenterFragment, bundle)

        }
        binding?.unbindText?.setOnClickListener {
            // The network is checked before the confirmation dialog opens.
            if (!NetworkUtil.isConnected(requireContext())) {
                showToastRes(R.string.net_error)
                return@setOnClickListener
            }
            showUnbindDialog()
        }
        Logger.info("unbind role ${navArgs.bind.role}")
    }

    private fun showUnbindDialog() {
        // The dialog is built as non-cancelable, and the cancel branch takes no action of its own.
        val dialogBusiness = NewNormalDialogFragment.Builder()
            .title(getString(R.string.app_device_lamp_unbind_title))
            .content("解绑后，设备将从列表中移除，\n学习机将恢复未绑定状态。")
            .cancelable(false)
            .cancelText(getString(R.string.app_dialog_cancel))
            .confirmText(getString(R.string.app_dialog_ok))
            .onButtonClick {
                when (it) {
                    is CancelBtn -> {
                    }

                    is ConfirmBtn -> {
                        // The network is checked again on confirm, since the connection may drop
                        // while the dialog is open.
                        if (!NetworkUtil.isConnected(requireContext())) {
                            showToastRes(R.string.net_no_connect)
                            return@onButtonClick
                        }
                        // The result arrives through unbindState, which is observed in
                        // observeViewModel.
                        viewModel.unbind(navArgs.type, navArgs.bind.id ?: 0L)
                    }
                }
            }.build()

        dialogBusiness.showDialog(this)
    }
}
