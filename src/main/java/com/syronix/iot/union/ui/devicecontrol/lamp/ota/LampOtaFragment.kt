/*
 * Runs the firmware over-the-air upgrade screen for a lamp device. In onCreate it passes the
 * device id and version from the navigation arguments to the view model. Once the view exists it
 * binds the widgets, wires the back, check and upgrade buttons, and subscribes to the view model's
 * LiveData. Each UpgradeState that arrives chooses which of three panels is visible: newest
 * version, update available, or upgrading and its outcome. One helper drives both loading spinners
 * by starting or clearing a looping animation.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.ota

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.net.model.ApiResult
import app.upgrade.state.UpgradeState
import app.dialog.action.MiddleBtn
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateBack
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampOtaFragment : BaseFragment() {

    /**
     * Read in onCreate and setupViews; deviceVersion may be null, and that case falls back to an
     * empty string, so the label shows only "V".
     */
    private val args: LampOtaFragmentArgs by navArgs()

    private val viewModel: LampOtaViewModel by viewModel()

    /**
     * Every lateinit view field is assigned only in initView, so reading one before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    //最新版本信息
    private lateinit var clOtaCurNewestVersion: ConstraintLayout
    private lateinit var tvDeviceVersion: TextView
    private lateinit var tvCheckFirmware: TextView

    //有新的版本可更新
    private lateinit var clOtaHasUpdateVersion: ConstraintLayout
    private lateinit var tvFromVersion: TextView
    private lateinit var tvToVersion: TextView
    private lateinit var tvUpdateDes: TextView
    private lateinit var tvUpgradeFirmware: TextView

    //升级中
    private lateinit var ivLoading: ImageView
    private lateinit var clOtaUpgrade: ConstraintLayout
    private lateinit var ivFirmwareUpdating: ImageView
    private lateinit var tvFirmwareUpdating: TextView
    private lateinit var tvFirmwareUpgradingTitle: TextView
    private lateinit var tvDownloadPercent: TextView
    private lateinit var pbDownload: ProgressBar

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clOtaCurNewestVersion = view.findViewById(R.id.cl_ota_cur_newest_version)
        tvDeviceVersion = view.findViewById(R.id.tv_device_version)
        tvCheckFirmware = view.findViewById(R.id.tv_check_firmware)
        clOtaHasUpdateVersion = view.findViewById(R.id.cl_ota_has_update_version)
        tvFromVersion = view.findViewById(R.id.tv_from_version)
        tvToVersion = view.findViewById(R.id.tv_to_version)
        tvUpdateDes = view.findViewById(R.id.tv_update_des)
        tvUpgradeFirmware = view.findViewById(R.id.tv_upgrade_firmware)
        clOtaUpgrade = view.findViewById(R.id.cl_ota_upgrade)
        tvFirmwareUpgradingTitle = view.findViewById(R.id.tv_firmware_upgrading_title)
        tvFirmwareUpdating = view.findViewById(R.id.tv_firmware_updating)
        ivFirmwareUpdating = view.findViewById(R.id.iv_firmware_updating)
        tvDownloadPercent = view.findViewById(R.id.tv_download_percent)
        pbDownload = view.findViewById(R.id.pb_download)
        ivLoading = view.findViewById(R.id.iv_loading)
    }

    override fun getViewLayoutId() = R.layout.fragment_lamp_ota

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance rather than on each view recreation, so the
        // view model gets the device before any observer is attached.
        viewModel.setDeviceInfo(args.deviceId, args.deviceVersion)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first because setupViews and observeViewModel both use the lateinit
        // fields it fills.
        initView(view)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // 设置返回按钮
        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        // 设置标题
        tvTitle.text = getString(R.string.app_Z01_ota_title)

        // Shows the version from the arguments before any state arrives; a LatestVersion state
        // later overwrites it with state.curVersion.
        tvDeviceVersion.text = getString(
            R.string.app_Z01_ota_cur_version,
            "V" + (args.deviceVersion ?: "")
        )

        // 设置检查固件按钮
        tvCheckFirmware.setOnClickListener(ThrottledClickListener {
            // 检查固件更新
            viewModel.refreshData(showLoading = true)
        })
        //设置更新按钮
        tvUpgradeFirmware.setOnClickListener(ThrottledClickListener {
            // Only failures of this request reach the UI, through the getOneKeyUpgradeState
            // observer; progress arrives as UpgradeState values.
            viewModel.sendOneKeyUpgrade()
        })
    }

    /**
     * 设置下载进度
     */
    private fun setDownloadProgress(progress: Int) {
        // Cloning the panel's current constraints means that only the percent label's horizontal
        // bias changes when the set is applied back.
        val set = ConstraintSet()
        set.clone(clOtaUpgrade)
        // Maps the percentage onto a 0 to 1 bias that slides the label along with the bar; for
        // example, progress 45 gives 0.45f, and 100 gives 1.0f, the right end.
        val bias = progress.toFloat() * 1.0f / 100
        set.setHorizontalBias(R.id.tv_download_percent, bias)
        set.applyTo(clOtaUpgrade)
        tvDownloadPercent.text = progress.toString() + "%"
        pbDownload.progress = progress
    }

    private fun observeViewModel() {
        // 观察加载状态
        viewModel.getLoadingState().observe(viewLifecycleOwner) {
            // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and not when the fragment is.
            setFirmwareLoading(ivLoading, it)
        }

        //观察一键升级接口状态
        viewModel.getOneKeyUpgradeState().observe(viewLifecycleOwner) {
            if (it is ApiResult.Failure) {
                showErrorToast2(it)
                // LiveData replays its last value to a new observer, so clearing the Failure stops
                // the same toast from showing again after the view is recreated.
                viewModel.clearOneKeyUpgradeState()
            }
        }
        //观察升级状态
        viewModel.getUpgradeState().observe(viewLifecycleOwner) {
            updateUpgradeState(it)
        }

        // 观察错误信息
        viewModel.getErrorMessage().observe(viewLifecycleOwner) {
            showShortToast(it)
        }
    }


    /**
     * 更新升级状态UI
     * @param state UpgradeState 升级状态
     */
    private fun updateUpgradeState(state: UpgradeState) {
        // Every state change is logged before the panels are switched.
        Logger2.log("updateUpGradeState:$state")
        // Every branch sets the visibility of all three panels, so the screen shows exactly one
        // panel whatever state came before.
        when (state) {
            is UpgradeState.LatestVersion -> {
                clOtaCurNewestVersion.show()
                clOtaHasUpdateVersion.hide()
                clOtaUpgrade.hide()
                tvDeviceVersion.text = getString(
                    R.string.app_Z01_ota_cur_version,
                    "V" + (state.curVersion ?: "")
                )
            }

            is UpgradeState.UpgradeAvailable -> {
                clOtaCurNewestVersion.hide()
                clOtaHasUpdateVersion.show()
                clOtaUpgrade.hide()
                // The leading "\n" puts the version on its own line under the label text of the
                // format string; a null curVersion shows "V" alone.
                tvFromVersion.text = getString(
                    R.string.app_Z01_ota_cur_version,
                    "\nV" + (state.curVersion ?: "")
                )
                tvToVersion.text = getString(
                    R.string.app_Z01_ota_update_version,
                    "\nV" + state.toVersion
                )
                tvUpdateDes.text = getString(
                    R.string.app_Z01_ota_update_log,
                    "\n" + state.upgradeDes
                )
            }

            is UpgradeState.Upgrading -> {
                clOtaCurNewestVersion.hide()
                clOtaHasUpdateVersion.hide()
                clOtaUpgrade.show()
                // isDownloading separates the download phase, which shows a percent label and bar,
                // from the install phase, which shows a spinner and a status text.
                if (state.isDownloading) {
                    ivFirmwareUpdating.hide()
                    tvFirmwareUpdating.hide()
                    tvDownloadPercent.show()
                    pbDownload.show()
                    setDownloadProgress(state.percent)
                    tvFirmwareUpgradingTitle.text =
                        getString(R.string.app_Z021_upgrade_download_title)

                    // Stops and hides the install spinner in case an earlier install-phase state
                    // started it.
                    setFirmwareLoading(ivFirmwareUpdating, false)
                } else {
                    ivFirmwareUpdating.show()
                    tvFirmwareUpdating.show()
                    tvDownloadPercent.hide()
                    pbDownload.hide()
                    tvFirmwareUpgradingTitle.text =
                        getString(R.string.app_Z021_upgrade_update_title)

                    // Spins ivFirmwareUpdating while the device installs, because this phase
                    // reports no percentage.
                    setFirmwareLoading(ivFirmwareUpdating, true)
                }
            }

            is UpgradeState.UpgradeSuccess -> {
                clOtaCurNewestVersion.hide()
                clOtaHasUpdateVersion.hide()
                clOtaUpgrade.show()
                tvFirmwareUpgradingTitle.text =
                    getString(R.string.app_Z021_upgrade_success)
                // The download label and bar keep whatever visibility the last Upgrading state
                // gave them.
                tvFirmwareUpdating.hide()

                setFirmwareLoading(ivFirmwareUpdating, false)
                // The user leaves the screen through this dialog, whose confirm button navigates
                // back.
                showUpgradeSuccessDialog()
            }

            is UpgradeState.UpgradeError -> {
                clOtaCurNewestVersion.hide()
                clOtaHasUpdateVersion.hide()
                clOtaUpgrade.show()
                setFirmwareLoading(ivFirmwareUpdating, false)
                tvFirmwareUpgradingTitle.text = getString(R.string.app_Z021_upgrade_failed)
                // An error is shown in the panel title and as a toast; the panel stays visible,
                // and no retry is wired here.
                showShortToast(getString(R.string.app_Z021_upgrade_failed))
            }
        }


    }

    /**
     * 设置固件加载状态
     * @param iv ImageView 加载动画图标
     * @param isLoading Boolean 是否正在加载
     */
    private fun setFirmwareLoading(iv: ImageView, isLoading: Boolean) {
        if (isLoading) {
            iv.show()
            // A newly loaded Animation has not started, so the check passes and startAnimation
            // replaces any animation already running on the view.
            AnimationUtils.loadAnimation(iv.context, R.anim.anim_loading_buffering)
                .let {
                    if (!it.hasStarted()) {
                        iv.startAnimation(it)
                    }
                }
        } else {
            // The animation is cleared before hiding, so a looping animation does not keep running
            // on a view that cannot be seen.
            iv.clearAnimation()
            iv.hide()
        }
    }

    /**
     * 显示升级成功提示弹窗
     * 弹窗提示用户升级成功，并提供确定按钮
     * 点击确定按钮后返回上一页
     */
    private fun showUpgradeSuccessDialog() {
        // Builds a dialog anchored to the bottom with one middle confirm button, shown through
        // tryShow on this fragment.
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setContentText(getString(R.string.app_Z021_upgrade_success))
            .setMiddleText(getString(R.string.app_dialog_sure))
            .setClickCallback {
                // Only the middle button is handled; any other callback value is ignored and the
                // user stays on this screen.
                when (it) {
                    is MiddleBtn -> {
                        navigateBack()
                    }

                    else -> {

                    }
                }
            }
            .build()
            .tryShow(this@LampOtaFragment)
    }

}
