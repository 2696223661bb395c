/*
 * Shows three app-center switches for one device and keeps them in step with the view model. On
 * creation it binds views, observes the settings and switch-result LiveData, attaches listeners,
 * then fetches settings only when the network is connected; otherwise it shows a no-network panel
 * whose refresh button retries. Each user toggle shows the loading overlay, records its setting
 * key in pendingSettingKey and sends 1 or 0. The switch-result observer hides the overlay and, on
 * failure, uses that key to flip the matching switch back. The allow-flow-install row is visible
 * only while the auto-install switch is on.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppCenterSetting
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppCenterSettingFragment : BaseFragment() {

    /**
     * Navigation arguments: deviceId is used both for loading and for edits, while childId is sent
     * only with edits.
     */
    private val args: AppCenterSettingFragmentArgs by navArgs()
    private val viewModel: AppCenterViewModel by viewModel()

    /**
     * Loaded once, on the first showLoading call; it is nullable, and showLoading then shows the
     * overlay without animating it.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    private lateinit var loadingContainer: ShadowConstraintLayout
    private lateinit var loadingImage: ImageView

    private lateinit var titleText: TextView
    private lateinit var backButton: ImageView
    private lateinit var noNetworkLayout: LinearLayoutCompat
    private lateinit var refreshButton: TextView

    private lateinit var wlanAutoUpdateSwitch: Switch
    private lateinit var autoInstallSwitch: Switch
    private lateinit var flowInstallSwitch: Switch

    private lateinit var wlanAutoUpdateLayout: ConstraintLayout
    private lateinit var autoInstallLayout: ConstraintLayout
    private lateinit var allowFlowInstallLayout: ConstraintLayout

    // 保存当前正在修改的开关对应的settingKey
    private var pendingSettingKey: String = ""

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_app_center_setting
    }

    /**
     * initView must run first because every later step touches the lateinit views. Listeners are
     * attached before initData, so switch changes made by bindSettings also reach the handlers,
     * which ignore them through the isPressed check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        bindListeners()
        initData()
    }

    private fun initView(view: View) {
        loadingContainer = view.findViewById(R.id.cl_loading)
        loadingImage = view.findViewById(R.id.iv_loading)
        titleText = view.findViewById(R.id.tv_title)
        backButton = view.findViewById(R.id.iv_back)
        noNetworkLayout = view.findViewById(R.id.cl_no_network)
        refreshButton = view.findViewById(R.id.tv_refresh)
        wlanAutoUpdateSwitch = view.findViewById(R.id.sw_wlan_auto_update)
        autoInstallSwitch = view.findViewById(R.id.sw_auto_install)
        flowInstallSwitch = view.findViewById(R.id.sw_allow_flow_install)
        wlanAutoUpdateLayout = view.findViewById(R.id.cl_wlan_auto_update)
        autoInstallLayout = view.findViewById(R.id.cl_auto_install)
        allowFlowInstallLayout = view.findViewById(R.id.cl_allow_flow_install)
        titleText.text = getString(R.string.app_device_lamp_setting_title)
    }

    private fun initData() {
        // Without a connection, all three setting rows are hidden and only the no-network panel
        // stays, so no stale switch can be toggled; the refresh button runs this check again.
        if (!NetworkHelper.isConnected(requireContext())) {
            noNetworkLayout.show()
            allowFlowInstallLayout.hide()
            wlanAutoUpdateLayout.hide()
            autoInstallLayout.hide()
        } else {
            noNetworkLayout.hide()
            fetchSetting()
        }
    }

    private fun bindListeners() {
        backButton.setOnClickListener { this.onBackClicked(it) }
        refreshButton.setOnClickListener { this.onRefreshClicked(it) }
        // These listeners also fire when isChecked is set in code, as bindSettings and the failure
        // rollback do, so each handler decides for itself whether the change came from the user.
        wlanAutoUpdateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onWlanAutoUpdateChanged(buttonView, isChecked)
        }
        autoInstallSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onAutoInstallChanged(buttonView, isChecked)
        }
        flowInstallSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onFlowInstallChanged(buttonView, isChecked)
        }
    }

    private fun observeViewModel() {
        viewModel.settingLiveData.observe(viewLifecycleOwner) {
            onSettingLoaded(it)
        }
        viewModel.switchStateLiveData.observe(viewLifecycleOwner) {
            onSwitchStateChanged(it)
        }
    }

    private fun showLoading() {
        loadingContainer.show()
        loadingAnimation?.let {
            loadingImage.startAnimation(it)
        }
    }

    private fun hideLoading() {
        loadingContainer.hide()
        loadingImage.clearAnimation()
    }

    /**
     * 点击了返回按钮
     */
    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    /**
     * 点击刷新按钮
     */
    private fun onRefreshClicked(view: View) {
        initData()
    }

    /**
     * WLAN 自动更新开关发生变化
     *
     * @param isOpen  是否要开启该选项
     */
    private fun onWlanAutoUpdateChanged(buttonView: CompoundButton, isOpen: Boolean) {
        // A change made while the switch is not pressed, such as one from bindSettings, returns
        // here and sends no request.
        if (!wlanAutoUpdateSwitch.isPressed) {
            return
        }

        val context = requireContext()
        if (!NetworkHelper.isConnected(context)) {
            showShortToast(R.string.net_no_connect)
            // Puts the switch back to its state before the tap, and no request is sent.
            wlanAutoUpdateSwitch.isChecked = !isOpen
            return
        }
        showLoading()

        // Only one key is kept, so each toggle overwrites it, and onSwitchStateChanged reads it to
        // know which switch the result belongs to.
        pendingSettingKey = "watch_wlan_automatic_update"

        // The switch state goes to the server as an integer: 1 when on, 0 when off.
        viewModel.editCommonSwitch(
            args.childId,
            args.deviceId,
            pendingSettingKey,
            if (isOpen) 1 else 0
        )
    }

    /**
     * 自动安装新应用开关发生变化
     *
     * @param isOpen  是否要开启该选项
     */
    private fun onAutoInstallChanged(buttonView: CompoundButton, isOpen: Boolean) {
        if (!autoInstallSwitch.isPressed) {
            return
        }

        val context = requireContext()
        if (!NetworkHelper.isConnected(context)) {
            showShortToast(R.string.net_no_connect)
            autoInstallSwitch.isChecked = !isOpen
            return
        }
        showLoading()

        pendingSettingKey = "watch_automatic_install"

        viewModel.editCommonSwitch(
            args.childId,
            args.deviceId,
            pendingSettingKey,
            if (isOpen) 1 else 0
        )
    }

    /**
     * 允许流量安装开关发生变化
     *
     * @param isOpen  是否要开启该选项
     */
    private fun onFlowInstallChanged(buttonView: CompoundButton, isOpen: Boolean) {
        if (!flowInstallSwitch.isPressed) {
            return
        }

        val context = requireContext()
        if (!NetworkHelper.isConnected(context)) {
            showShortToast(R.string.net_no_connect)
            flowInstallSwitch.isChecked = !isOpen
            return
        }
        showLoading()

        pendingSettingKey = "watch_allow_flow_install"

        viewModel.editCommonSwitch(
            args.childId,
            args.deviceId,
            pendingSettingKey,
            if (isOpen) 1 else 0
        )
    }

    /**
     * 获取到设置数据后，该方法会被调用
     */
    private fun onSettingLoaded(setting: AppCenterSetting?) {
        hideLoading()
        bindSettings(setting)
    }

    /**
     * 修改开关的结果返回后，该方法会被调用，失败时 suc 为 null
     */
    private fun onSwitchStateChanged(suc: SwitchState?) {
        hideLoading()

        if (suc == null) {
            // The toast appends whatever text the view model holds in switchError for the failed
            // request.
            showShortToast("修改失败，请稍后重试: ${viewModel.switchError.value}")
            if (TextUtils.equals(pendingSettingKey, "watch_wlan_automatic_update")) {
                // Flipping the current state undoes the user's change, because the switch still
                // shows the value that was requested.
                wlanAutoUpdateSwitch.isChecked = !wlanAutoUpdateSwitch.isChecked
            } else if (TextUtils.equals(pendingSettingKey, "watch_automatic_install")) {
                autoInstallSwitch.isChecked = !autoInstallSwitch.isChecked
                // Example: the user turns auto install on and the request fails, so the switch
                // goes back to off and this call hides the allow-flow-install row again.
                updateAutoInstallLayout()
            } else if (TextUtils.equals(pendingSettingKey, "watch_allow_flow_install")) {
                flowInstallSwitch.isChecked = !flowInstallSwitch.isChecked
            }
        } else {
            // On success only the auto-install key needs a relayout, because the flow-install row
            // depends on that switch alone.
            if (TextUtils.equals(pendingSettingKey, "watch_automatic_install")) {
                updateAutoInstallLayout()
            }
        }
    }

    /**
     * 调用接口，获取设置
     */
    private fun fetchSetting() {
        showLoading()
        // Only deviceId is passed here; the result arrives through settingLiveData and ends in
        // onSettingLoaded.
        viewModel.setUpList(args.deviceId)
    }

    private fun bindSettings(setting: AppCenterSetting?) {
        // A null result leaves the switches and rows as they were, although the loading overlay
        // has already been hidden.
        if (setting == null) {
            return
        }

        val imageNoShadow = setting.watchWlanAutomaticUpdate

        // Only a value of exactly 1 checks the switch; null, 0 or any other number such as 2
        // leaves it unchecked.
        wlanAutoUpdateSwitch.isChecked = imageNoShadow != null && 1 == imageNoShadow

        val watchAutomaticInstall = setting.watchAutomaticInstall

        autoInstallSwitch.isChecked = watchAutomaticInstall != null && 1 == watchAutomaticInstall

        val watchAllowFlowInstall = setting.watchAllowFlowInstall

        flowInstallSwitch.isChecked = watchAllowFlowInstall != null && 1 == watchAllowFlowInstall

        // The flow-install row is not shown here directly; updateAutoInstallLayout shows or hides
        // it from the auto-install switch.
        wlanAutoUpdateLayout.show()

        autoInstallLayout.show()

        updateAutoInstallLayout()
    }

    /**
     * 更新自动安装新应用布局
     */
    private fun updateAutoInstallLayout() {
        // When it is off, the auto-install row is the last visible row and gets rounded bottom
        // corners. When it is on, it gets a plain white background and the flow-install row
        // appears below it.
        if (!autoInstallSwitch.isChecked) {
            autoInstallLayout.setBackgroundResource(R.drawable.bg_bottom_radius)
            allowFlowInstallLayout.hide()
        } else {
            autoInstallLayout.setBackgroundColor(resources.getColor(com.baidu.netdisk.R.color.white))
            allowFlowInstallLayout.show()
        }
    }
}
