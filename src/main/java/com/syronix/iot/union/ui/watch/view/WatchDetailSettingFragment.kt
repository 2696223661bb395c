/*
 * Runs a watch's settings page, showing its serial, model, version and phone number, three upgrade
 * switches and an unbind flow. onViewCreated asks WatchSettingViewModel for setting info, switch
 * states and version info, and the results come back through LiveData and switchStateFlow into the
 * view binding. Device, child id and role come from the navigation args. ContactSignalViewModel is
 * scoped to the host activity, so other screens can reach it: its nameIdPairFlow rewrites the
 * phone number and its idPairFlow sends the user back to the main pager. Unbinding goes through
 * two dialogs in a row, a confirmation and then a choice about local data.
 */
package com.syronix.iot.union.ui.watch.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.nav.directions.NavDirectionsHolder
import iot.config.VipUrls
import app.ui.extensions.copyTextToClipboard
import app.ui.util2.navigateFragmentWithAnim
import app.statusbar.StatusBarUtils
import app.stats.NlogReporter
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import watch.contact.avatar.setPaddingTop
import watch.contact.avatar.setVisibleOrGone
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentWatchDetailSettingBinding
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iotunion.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchDetailSettingFragment : BaseFragment() {

    private val watchSettingViewModel: WatchSettingViewModel by viewModel()
    /**
     * Shared through the activity rather than owned by this fragment, so emissions made while
     * another screen covers this one still reach its collectors.
     */
    private val contactSignalViewModel: ContactSignalViewModel by sharedViewModel()

    private val args: WatchDetailSettingFragmentArgs by navArgs()

    /**
     * Set only between onCreateView and onDestroyView, and every use is null-safe, so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: FragmentWatchDetailSettingBinding? = null

    /**
     * Latest value from otaInfoLiveData, handed to the OTA screen when layoutBtn is tapped; it
     * stays null until fetchVersionInfo answers.
     */
    private var otaInfo: AppOtaInfoRespData? = null

    /**
     * Each call starts its own collector on the shared switchStateFlow and keeps only pairs whose
     * first item matches typeName, so ("watch_ota_upgrade_traffic", 1) checks
     * combinationSwSettingFirst and leaves the other two switches alone. A missing device id is
     * sent as 0.
     */
    private fun bindSwitch(switch: Switch?, typeName: String) {
        watchSettingViewModel.fetchSwitchState(args.childId, args.device.id ?: 0, typeName)
        viewLifecycleOwner.lifecycleScope.launch {
            watchSettingViewModel.switchStateFlow.collect {
                if (it.first == typeName) {
                    switch?.isChecked = it.second == 1
                }
            }
        }
        switch?.setOnCheckedChangeListener { buttonView, isChecked ->
            // only changes made by the user are sent, not the ones set from the collected state
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            // The new state goes out as 1 when checked and 0 when not, the same encoding the
            // collector reads back.
            watchSettingViewModel.setUpSwitch(args.childId, args.device.id ?: 0, typeName, if (isChecked) 1 else 0)
        }
    }

    private fun bindClickListeners() {
        // Tapping the serial number copies the text it shows to the clipboard.
        binding?.firstItemText?.setOnClickListener {
            binding?.firstItemText?.let { it1 ->
                it1.copyTextToClipboard()
            }
        }
        binding?.fourthItemLayout?.setOnClickListener {
            navigateFragmentWithAnim(
                this,
                NavDirectionsHolder.childPhoneNumberEdit(args.device.phone, args.device.id ?: 0, args.childId)
            )
            NlogReporter.reportEvent("FD3_002")
        }
        binding?.firstArrowIcon?.setOnClickListener {
            findNavController().popBackStack()
        }
        binding?.lastItemText?.setOnClickListener {
            showUnbindDialog()
        }
        binding?.guideLayout?.setOnClickListener {
            startActivity(IoTUnionHybridActivity.createIntent(context, VipUrls.instance.getWatchPresetAppUrl()))
            NlogReporter.reportEvent("FD3_004")
        }
        // Runs after setOnClickListener because setting a listener makes the view clickable again;
        // only role 1 can start an unbind, which matches the full-strength color set in the
        // observer.
        binding?.lastItemText?.isClickable = args.device.role == 1
        binding?.languageSettingLayout?.setOnClickListener {
            findNavController().navigate(R.id.action_global_helpCenterFragment, Bundle().apply {
                putString("arg_url", VipUrls.instance.getHelpUrl())
                putString("arg_title", getString(R.string.app_more_help_center))
            })
            NlogReporter.reportEvent("FD3_003")
        }
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            watchSettingViewModel.switchStateFlow.collect {
                // This is a second collector on the same flow: a manual-upgrade value of 1 shows
                // the layout holding the automatic switch, and any other value hides it.
                if (it.first == "watch_ota_upgrade_manual") {
                    binding?.bluetoothSwSettingSecondLayout?.setVisibleOrGone(it.second == 1)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            contactSignalViewModel.idPairFlow.collect {
                // Any emission, whatever its value, clears the back stack down to
                // mainPagerFragment and keeps that page.
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        }

        watchSettingViewModel.otaInfoLiveData.observe(viewLifecycleOwner, Observer {
            otaInfo = it
        })
        // Fields that depend only on args are set here as well, so they appear together with the
        // fetched data.
        watchSettingViewModel.watchSettingLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            binding?.firstItemText?.text = it.sn
            binding?.secondItemText?.text = it.modeName
            // The sixth item is visible only for role 0.
            binding?.sixthItemText?.setVisibleOrGone(args.device.role == 0)
            // Role 1 gets opaque red, and any other role gets the same red with a low alpha so it
            // looks disabled.
            val unbindColor =
                Color.parseColor(if (args.device.role == 1) "#ffff4a3d" else "#66ff4a3d")
            binding?.lastItemText?.setTextColor(unbindColor)
            binding?.thirdItemText?.text = it.version
            binding?.fourthItemText?.text = args.device.phone ?: "添加手机号"
            // The text is grey when the phone is null or empty and dark otherwise; the same two
            // lines repeat in onCreate for live updates.
            binding?.fourthItemText?.setTextColor(Color.parseColor(if (args.device.phone.isNullOrEmpty()) "#9DA0A3" else "#ff141414"))
            // The upgrade button icon shows only when hasUpgrade is 1.
            binding?.layoutBtnIcon?.setVisibleOrGone(it.hasUpgrade == 1)
        })
    }

    /**
     * This is the second step of unbinding. Tapping outside does not dismiss it, so the user must
     * pick: the left button calls unbind with 1 and the right with 0, passing the shared view
     * model along.
     */
    private fun showSaveCacheDialog() {
        NormalDialogFragment.Builder().run {
            setTitle("旧表是否保留本地数据")
            setContentText("解绑后，旧表是否保留本地数据（相册视频和图片，安装应用及应用数据等）")
            setLeftText("不保留")
            setRightText("保留")
            setCancelOnTouchOutside(false)
            setCallback {
                when (it) {
                    is LeftBtn -> {
                        watchSettingViewModel.unbind(args.device.id ?: 0, args.childId, 1, contactSignalViewModel)
                    }
                    is RightBtn -> {
                        watchSettingViewModel.unbind(args.device.id ?: 0, args.childId, 0, contactSignalViewModel)
                    }
                    else -> null
                }
            }
            build()
        }.tryShowFragment(this)
    }

    /**
     * This is the first step. Only the right button goes on to showSaveCacheDialog, and the left
     * one just closes the dialog.
     */
    private fun showUnbindDialog() {
        NormalDialogFragment.Builder().run {
            setTitle(getString(R.string.app_device_lamp_unbind_title))
            setContentText("解绑后，设备将从列表中移除，\n手表将恢复未绑定状态。")
            setCancelOnTouchOutside(false)
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setCallback {
                when (it) {
                    is LeftBtn -> null
                    is RightBtn -> showSaveCacheDialog()
                    else -> null
                }
            }
            build()
        }.tryShowFragment(this)
    }

    /**
     * The layout comes from the view binding inflated in onCreateView, not from an id.
     */
    override fun getViewLayoutId(): Int = 0

    /**
     * The top inset is applied by hand in onViewCreated as padding of the status-bar height.
     */
    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected once for the fragment's life, not the view's: the phone editor emits while it
        // covers this page, whose view is gone by then.
        lifecycleScope.launch {
            contactSignalViewModel.nameIdPairFlow.collect {
                // Stores the first item of the pair on the args' device object, so later reads
                // here, such as the edit navigation, use the new number.
                args.device.phone = it.first
                binding?.fourthItemText?.text = args.device.phone ?: "添加手机号"
                binding?.fourthItemText?.setTextColor(Color.parseColor(if (args.device.phone.isNullOrEmpty()) "#9DA0A3" else "#ff141414"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWatchDetailSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be freed while the fragment sits on the
        // back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setPaddingTop(StatusBarUtils.getStatusBarHeight(activity))
        watchSettingViewModel.fetchSettingInfo(args.device.id ?: 0, args.childId)
        bindSwitch(binding?.bluetoothSwSettingFirst, "watch_ota_upgrade_manual")
        bindSwitch(binding?.bluetoothSwSettingSecond, "watch_ota_upgrade_automatic")
        bindSwitch(binding?.combinationSwSettingFirst, "watch_ota_upgrade_traffic")
        watchSettingViewModel.fetchVersionInfo(args.device.id ?: 0)
        // otaInfo can still be null here if the version info has not arrived before the tap.
        binding?.layoutBtn?.setOnClickListener {
            navigateFragmentWithAnim(
                this,
                NavDirectionsHolder.ota(otaInfo, args.device)
            )
            NlogReporter.reportEvent("FD3_001")
        }
        setupObservers()
        bindClickListeners()
    }

}
