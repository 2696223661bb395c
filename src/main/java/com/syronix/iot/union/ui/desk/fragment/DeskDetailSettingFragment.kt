/*
 * Shows a desk device's settings screen: serial number, version, upgrade, unbind and help entries,
 * all driven by the device passed in the navigation args. onViewCreated fills the views from
 * args.device, asks the view model for version info, then wires observers and click listeners. The
 * view model pushes results back through upgradeFlow, unbindFlow and versionInfo. The latest OTA
 * info is kept in otaInfo so the upgrade click can hand it to the OTA destination. Unbinding goes
 * through a network check and a bottom confirmation dialog before the view model is called, and
 * any unbind emission returns to the main pager.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentDeskDetailSettingBinding
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.ui.desk.viewmodel.DeskSettingViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.launch
import app.navigation.directions.AppDirections
import app.util.ClipboardUtils
import app.statusbar.StatusBarUtils
import app.ui.util2.navigateTo
import app.ui.util2.showShortToast
import app.ui.util2.showShortToastRes
import dialog.IotPageUrls
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import watch.contact.avatar.setPaddingTop
import app.util2.setVisibleIf
import app.network.NetworkHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeskDetailSettingFragment : BaseFragment() {
    /**
     * Set in onCreateView; every later access uses safe calls, so a missing binding turns the call
     * into a no-op instead of a crash.
     */
    private var binding: FragmentDeskDetailSettingBinding? = null
    override fun getViewLayoutId(): Int {
        // The layout is inflated through view binding in onCreateView, so no layout resource id is
        // supplied here.
        return 0
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

    private val viewModel: DeskSettingViewModel by viewModel()
    private val args: DeskDetailSettingFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeskDetailSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Status bar padding is added by hand because isStatusBarPaddingEnabled returns false.
        binding?.root?.setPaddingTop(StatusBarUtils.getStatusBarHeight(activity))
        binding?.statusTextView?.text = args.device.sn
        binding?.statusTextView?.setOnClickListener { copySn(it) }
        // Role 1 gets opaque red; any other role gets the same red at alpha 0x66 (about 40%),
        // matching the unbind text being clickable only for role 1.
        val phoneBackColor = Color.parseColor(
            when (args.device.role) {
                1 -> "#ffff4a3d"
                else -> "#66ff4a3d"
            }
        )
        binding?.phoneTextView?.setTextColor(phoneBackColor)
        // A null device id is sent as 0.
        viewModel.fetchVersionInfo(args.device.id ?: 0)
        // The version from args is shown until upgradeFlow emits a non-null version name.
        binding?.valueTextView?.text = args.device.version
        binding?.nameTextView?.setVisibleIf(args.device.role == 0)
        binding?.deleteLayout?.setOnClickListener { onUpgradeClick(it) }
        setupObservers()
        setupClickListeners()
    }

    private var otaInfo: AppOtaInfoRespData? = null
    private fun setupObservers() = viewModel.run {
        viewLifecycleOwner.lifecycleScope.launch {
            upgradeFlow.collect {
                // The dot shows only when second is true; null or false hides it.
                it.second.takeIf { it == true }.also {
                    binding?.versionPointBtn?.setVisibleIf(it == true)
                }
                // A null first keeps the version text already shown.
                it.first?.also {
                    binding?.valueTextView?.text = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any unbind result leads back to the main page
            unbindFlow.collect {
                // With inclusive set to false, the main pager stays on the stack and becomes the
                // visible page.
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        }

        val versionInfoLiveData = versionInfo
        versionInfoLiveData.observe(viewLifecycleOwner) {

            onOtaInfoChanged(it)
        }
    }

    /**
     * Only caches the info for onUpgradeClick; nothing on screen changes here.
     */
    private fun onOtaInfoChanged(it: AppOtaInfoRespData?) {
        otaInfo = it

    }

    private fun setupClickListeners() = binding?.run {
        avatarImageView.setOnClickListener {
            onBackClick(it)
        }
        phoneTextView.setOnClickListener {
            onUnbindClick(it)
        }
        // Must agree with the role check that picks the unbind text color.
        phoneTextView.isClickable = args.device.role == 1
        headerLayout.setOnClickListener {
            it.openHelpCenter()
        }
    }

    /**
     * A null series is passed to the help URL builder as an empty string.
     */
    private fun View.openHelpCenter() = findNavController().navigate(
        R.id.action_global_helpCenterFragment,
        bundleOf(
            "arg_url" to IotPageUrls.helpUrlWithSeries(args.device.series ?: ""),
            "arg_title" to getString(R.string.app_more_help_center)
        )
    )

    private fun copySn(view: View) {
        val tv = view as TextView
        ClipboardUtils.copyPlainText(requireContext(), "sn", tv.text)
        showShortToast("已复制")
    }

    private fun onUpgradeClick(view: View) {
        // Copies updates into briefUpdates before navigating. If version info has not arrived yet,
        // otaInfo is null and the OTA destination receives null.
        otaInfo?.updates?.let {
            otaInfo?.briefUpdates = it
        }
        navigateTo(
            AppDirections.otaAction(
                otaInfo,
                args.device
            )
        )
    }

    private fun onBackClick(view: View) {

        findNavController().popBackStack()
    }

    private fun onUnbindClick(view: View) {
        // The dialog only opens while a connection is reported; otherwise a network error toast is
        // shown.
        if (NetworkHelper.isConnected(requireContext())) {
            showUnbindDialog()
        } else {
            showShortToastRes(R.string.net_error)
        }
    }

    private fun unbindDevice() = viewModel.run {
        // A null device id is sent as 0, with 0 as the second argument.
        unbind(args.device.id ?: 0, 0)
    }

    private fun showUnbindDialog() {
        val builder = NewNormalDialogFragment.Builder()

        builder.setGravity(Gravity.BOTTOM)
            .setTitleText(
                getString(R.string.app_device_lamp_unbind_title)
            )
            .setContentText(
                "解绑后，设备将从列表中移除，\n书桌将恢复未绑定状态。"
            )
            .setLeftText(
                getString(R.string.app_dialog_cancel)
            )
            .setRightText(
                getString(R.string.app_dialog_ok)
            )
            .setClickCallback {
                // Only the confirm button unbinds
                if (it is LeftBtn) {

                } else if (it is RightBtn) {

                    // Only the confirm button reaches the view model; cancel just closes the
                    // dialog.
                    unbindDevice()

                }
            }
            .build().tryShowFragment(this)
    }


}
