/*
 * Shows a watch's settings page: serial number, mode name, version, phone number, role-dependent
 * unbind button and an upgrade indicator. initView starts loading settings and version info
 * through WatchSettingViewModel, and the LiveData observers then fill the views from the results.
 * Two flows from the shared ContactSignalViewModel drive the rest: one updates the phone row, the
 * other returns to the main pager. Unbinding runs in order through a network check, a confirm
 * dialog and a keep-data dialog, whose choice sets the third argument of unbind.
 */
package com.syronix.iot.union.ui.ink

import com.jeremyliao.liveeventbus.LiveEventBus
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.network.NetworkHelper
import app.statusbar.StatusBarUtils
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util.ClipboardUtils
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import watch.contact.avatar.setPaddingTop
import app.util2.setVisibleIf
import com.syronix.iot.union.databinding.FragmentInkWatchDetailSettingBinding
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.WatchSetting
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import dialog.IotPageUrls
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkWatchDetailSettingFragment : BaseCommonFragment() {

    /**
     * Supplies device and childId; wherever device.id is null, the calls fall back to 0.
     */
    private val navArgs: InkWatchDetailSettingFragmentArgs by navArgs()

    private val watchViewModel: WatchSettingViewModel by viewModel()

    /**
     * Koin's sharedViewModel takes this instance from the activity scope, so its flows are shared
     * with other fragments.
     */
    private val contactViewModel by sharedViewModel<ContactSignalViewModel>()

    /**
     * Filled by the otaInfoLiveData observer; it stays null until that arrives, and onUpgradeClick
     * passes it along as it is.
     */
    private var otaInfo: AppOtaInfoRespData? = null

    private var binding: FragmentInkWatchDetailSettingBinding? = null

    override fun getViewLayoutId(): Int = 0

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageIsPullRefresh(false)
    }

    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentInkWatchDetailSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View) {
        // Top padding equals the status bar height, so the content starts below the status bar.
        binding?.root?.setPaddingTop(StatusBarUtils.getStatusBarHeight(activity))
        // Both requests start before setupObserver registers the observers; LiveData hands its
        // latest value to a new observer, so an early result is not lost.
        watchViewModel.fetchSettingInfo(navArgs.device.id ?: 0, navArgs.childId)
        watchViewModel.fetchVersionInfo(navArgs.device.id ?: 0)
        binding?.remoteTextureView?.setOnClickListener { onUpgradeClick(it) }
        setupObserver()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.groupControls?.setOnClickListener { onSnClick(it) }
        binding?.rlPhone?.setOnClickListener { onPhoneClick(it) }
        binding?.ivBack?.setOnClickListener { onBackClick(it) }
        binding?.tvUnbind?.setOnClickListener { onUnbindClick(it) }
        // This must come after setOnClickListener, which makes the view clickable again. Only role
        // 1 can tap unbind.
        binding?.tvUnbind?.isClickable = navArgs.device.role == 1
        binding?.rlHelpCenter?.setOnClickListener { onHelpClick(it) }
    }

    private fun onUpgradeClick(view: View) {
        navigateWithAnim(AppDirections.otaAction(otaInfo, navArgs.device))
    }

    private fun onSnClick(view: View) {
        // Copies whatever groupControls shows, which renderWatchSetting sets to setting.sn, under
        // the clip label "sn".
        ClipboardUtils.copyPlainText(requireContext(), "sn", binding?.groupControls?.text)
    }

    private fun onPhoneClick(view: View) {
        navigateWithAnim(
            AppDirections.namedIdsAction(
                navArgs.device.phone,
                navArgs.device.id ?: 0,
                navArgs.childId
            )
        )
    }

    private fun onBackClick(view: View) {
        // 如果添加了就吐出页面
        if (isAdded) {
            // findNavController throws on a fragment that is not attached, hence the isAdded
            // guard.
            findNavController().popBackStack()
        }
    }

    private fun onUnbindClick(view: View) {
        // When offline, only a toast is shown and no dialog opens.
        if (!NetworkHelper.isConnected(requireContext())) {
            showShortToast(R.string.net_error)
            return
        }
        showUnbindDialog()
    }

    /**
     * Second unbind step; the dialog cannot be dismissed by an outside tap. The left "don't keep"
     * button passes 1 and the right "keep" button passes 0.
     */
    private fun showSaveCacheDialog() {
        NormalDialogFragment.Builder().apply {
            setTitleText("旧表是否保留本地数据")
            setContentText("解绑后，旧表是否保留本地数据（相册视频和图片，安装应用及应用数据等）")
            setLeftText("不保留")
            setRightText("保留")
            setTouchOutsideCancelable(false)
            setOnActionListener {
                when (it) {
                    is LeftBtn -> {
                        watchViewModel.unbind(
                            navArgs.device.id ?: 0,
                            navArgs.childId, 1, contactViewModel
                        )
                    }

                    is RightBtn -> {
                        watchViewModel.unbind(
                            navArgs.device.id ?: 0,
                            navArgs.childId, 0, contactViewModel
                        )
                    }
                }
            }
        }
            .build()
            .tryShowFragment(this)
    }

    /**
     * First unbind step: cancel does nothing, and confirm opens showSaveCacheDialog.
     */
    private fun showUnbindDialog() {
        NormalDialogFragment.Builder().apply {
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText("解绑后，设备将从列表中移除，\n手表将恢复未绑定状态。")
            setTouchOutsideCancelable(false)
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setOnActionListener {
                when (it) {
                    is LeftBtn -> {}
                    is RightBtn -> {
                        showSaveCacheDialog()
                    }
                }
            }
        }
            .build()
            .tryShowFragment(this)
    }

    private fun onHelpClick(view: View) {
        findNavController().navigate(
            R.id.action_global_helpCenterFragment,
            Bundle().apply {
                // A null series becomes an empty string before the help URL is built.
                putString("arg_url", IotPageUrls.helpUrlWithSeries(navArgs.device.series ?: ""))
                putString("arg_title", getString(R.string.app_more_help_center))
            }
        )
    }

    private fun setupObserver() {
        // This runs in the view model's scope, not the view's lifecycle. On every idPairFlow
        // emission it posts true to "update_head_data", then pops back to mainPagerFragment
        // without removing that page, but only if the fragment is still added.
        watchViewModel.viewModelScope.launch {
            contactViewModel.idPairFlow.collect {
                LiveEventBus.get<Any>("update_head_data").post(true)
                if (isAdded && isActive) {
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }
            }
        }
        watchViewModel.otaInfoLiveData.observe(viewLifecycleOwner) {
            updateOtaInfo(it)
        }
        watchViewModel.viewModelScope.launch {
            contactViewModel.nameIdPairFlow.collect {
                // Writes the number back into navArgs.device, so a later renderWatchSetting shows
                // the same value. An empty string gives empty text in grey, because ?: only
                // replaces null.
                navArgs.device.phone = it.first
                binding?.tvPhone?.text = navArgs.device.phone ?: "添加手机号"
                binding?.tvPhone?.setTextColor(Color.parseColor(if (!navArgs.device.phone.isNullOrEmpty()) "#ff141414" else "#9DA0A3"))
            }
        }

        watchViewModel.watchSettingLiveData.observe(viewLifecycleOwner) {
            renderWatchSetting(it)
        }
    }

    private fun updateOtaInfo(r: AppOtaInfoRespData?) {
        // Only stores the value; no view changes here.
        this.otaInfo = r
    }

    private fun renderWatchSetting(setting: WatchSetting?) {
        // A null setting leaves the previously rendered values in place.
        if (setting == null) return
        binding?.groupControls?.text = setting.sn
        binding?.rtvTime?.text = setting.modeName
        // The role hint shows only for role 0. The unbind text is solid red for role 1 and
        // translucent red for any other role, matching its clickability.
        binding?.tvRoleHint?.setVisibleIf(navArgs.device.role == 0)
        binding?.tvUnbind?.setTextColor(Color.parseColor(if (navArgs.device.role == 1) "#ffff4a3d" else "#66ff4a3d"))
        binding?.clConnecting?.text = setting.version
        binding?.tvPhone?.text = navArgs.device.phone ?: "添加手机号"
        binding?.tvPhone?.setTextColor(Color.parseColor(if (!navArgs.device.phone.isNullOrEmpty()) "#ff141414" else "#9DA0A3"))
        // The upgrade indicator shows only when hasUpgrade is exactly 1.
        binding?.padVideoCallViewModel?.setVisibleIf(setting.hasUpgrade == 1)
    }
}
