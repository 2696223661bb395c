/*
 * Shows whether a connected headset has newer firmware and lets the user start the update. The
 * device id, version and serial come from navigation arguments, and the id is handed to the view
 * model before any refresh runs. Each resume or tap on the check button asks the view model to
 * refresh, and the result reaches onOtaInfoResult through LiveData. That method switches between
 * the up-to-date panel and the download panel. The download button forwards the last successful
 * result's URL, checksum and target version to the firmware screen, and a Bluetooth-off event
 * opens a dialog that leaves the page.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.ui.mallaudio.viewmodel.CheckFirmwareForHeadsetViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckFirmwareForHeadsetFragment : BaseFragment() {
    /**
     * Supplies deviceId, deviceVersion and deviceSn; a null deviceVersion is turned into an empty
     * string wherever it is shown or used.
     */
    private val args: CheckFirmwareForHeadsetFragmentArgs by navArgs()

    private val viewModel: CheckFirmwareForHeadsetViewModel by viewModel()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var clCheckFirmware: ConstraintLayout
    private lateinit var tvDeviceVersion: TextView
    private lateinit var tvCheckFirmware: TextView
    private lateinit var clDownloadFirmware: ConstraintLayout
    private lateinit var tvFromVersion: TextView
    private lateinit var tvToVersion: TextView
    private lateinit var tvUpdateDes: TextView
    private lateinit var tvDownloadFirmware: TextView
    private lateinit var ivLoading: ImageView

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_headset_check_firmware
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 deviceId
        viewModel.setDeviceId(args.deviceId)
    }

    /**
     * The automatic refresh here does not call showLoading(true), so only the check button shows
     * the spinner, while any result still hides it.
     */
    override fun onResume() {
        super.onResume()

        // 每次返回页面，重新检查固件版本
        viewModel.refreshData()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        setupView()
        // Observers are registered after initView because their callbacks write to the lateinit
        // views, which would throw if still unbound; viewLifecycleOwner stops delivery once the
        // view is destroyed.
        observeViewModel()
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clCheckFirmware = view.findViewById(R.id.cl_check_firmware)
        tvDeviceVersion = view.findViewById(R.id.tv_device_version)
        tvCheckFirmware = view.findViewById(R.id.tv_check_firmware)
        clDownloadFirmware = view.findViewById(R.id.cl_download_firmware)
        tvFromVersion = view.findViewById(R.id.tv_from_version)
        tvToVersion = view.findViewById(R.id.tv_to_version)
        tvUpdateDes = view.findViewById(R.id.tv_update_des)
        tvDownloadFirmware = view.findViewById(R.id.tv_download_firmware)
        ivLoading = view.findViewById(R.id.iv_loading)
    }

    private fun observeViewModel() {
        viewModel.otaInfo.observe(viewLifecycleOwner) {
            onOtaInfoResult(it)
        }

        viewModel.blueToothStateLiveData.observe(viewLifecycleOwner) {
            onBluetoothStateChanged(it)
        }
    }

    private fun onOtaInfoResult(result: ApiResult<AppOtaInfoRespData>) {
        // Runs for every result, success or failure, so a spinner started by the check button is
        // always cleared here.
        showLoading(false)

        when (result) {
            is ApiResult.Success -> {
                val ota = result.value
                // Only an exact 1 counts as an upgrade. A null body or any other value takes the
                // up-to-date branch, and a null body with no version shows just "V".
                if (ota?.hasUpgrade == 1) {
                    // 有新固件版本
                    showHasNewVersion(
                        true,
                        updateVersion = ota?.toVersion ?: "",
                        updateDes = ota?.updateDes ?: "",
                        current_version = ota?.current_version ?: ""
                    )
                } else {
                    // 是最新固件版本了
                    showHasNewVersion(
                        false,
                        current_version = ota?.current_version ?: ""
                    )
                }
            }

            is ApiResult.Failure -> {
                // 加载失败, 提示用户
                showHasNewVersion(false, current_version = args.deviceVersion ?: "")
                showErrorToast2(result)

                // 检查固件异常了，清除 ota 数据
                viewModel.clearOtaInfo()
            }
        }
    }

    private fun onBluetoothStateChanged(isOn: Boolean) {
        // Only the off state reacts; turning Bluetooth back on does nothing here.
        if (!isOn) {
            showBluetoothClosedDialog()
        }
    }

    private fun setupView() {
        ivBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })

        tvTitle.text = getString(R.string.app_Z01_ota_title)
        tvDeviceVersion.text = getString(
            R.string.app_Z01_ota_cur_version,
            "V${args.deviceVersion ?: ""}"
        )

        // Prefilled from the nav argument and overwritten by showHasNewVersion when an upgrade
        // exists; the leading newline puts the version on the line after the label.
        tvFromVersion.text = getString(
            R.string.app_Z01_ota_cur_version,
            "\n" + "V" + (args.deviceVersion ?: "")
        )

        tvCheckFirmware.setOnClickListener(ThrottledClickListener {
            showLoading(true)
            // The spinner is hidden later by onOtaInfoResult when the refreshed value arrives.
            viewModel.refreshData()
        })

        tvDownloadFirmware.setOnClickListener(ThrottledClickListener {
            // Reads the current LiveData value, so it uses whatever the last refresh produced. Any
            // non-Success value ignores the tap, and null fields are passed as empty strings.
            val otaResult = viewModel.otaInfo.value
            if (otaResult is ApiResult.Success) {
                val ota = otaResult.value
                navigateWithAnim(
                    AppDirections.firmwareAction(
                        args.deviceId,
                        args.deviceVersion,
                        ota?.httpUrl ?: "",
                        ota?.md5 ?: "",
                        ota?.toVersion ?: "",
                        args.deviceSn
                    )
                )
            }
        })
    }

    // 显示是否有新固件版本
    private fun showHasNewVersion(
        hasNew: Boolean,
        updateVersion: String = "",
        updateDes: String = "",
        current_version: String? = ""
    ) {
        Logger2.log("showHasNewVersion:$hasNew,currentVersion:$current_version,updateVersion:$updateVersion")
        // Only the panel being shown gets new text, and the other panel is hidden, so its older
        // text is not visible. For example, with "2.0" as the target version, tvToVersion shows
        // the update label followed by a newline and "2.0".
        if (hasNew) {
            // 有新版本
            tvToVersion.text = getString(
                R.string.app_Z01_ota_update_version,
                "\n" + updateVersion
            )
            tvUpdateDes.text = getString(
                R.string.app_Z01_ota_update_log,
                "\n" + updateDes
            )
            tvFromVersion.text = getString(
                R.string.app_Z01_ota_cur_version,
                "\n" + "V" + (current_version ?: "")
            )

            clCheckFirmware.hide()
            clDownloadFirmware.show()
        } else {
            // 是最新版本
            tvDeviceVersion.text = getString(
                R.string.app_Z01_ota_cur_version,
                "V" + (current_version ?: "")
            )

            clCheckFirmware.show()
            clDownloadFirmware.hide()
        }
    }

    private fun showLoading(visible: Boolean) {
        Logger2.log("showLoading:$visible")
        if (visible) {
            ivLoading.show()
            // A new animation is loaded on each call, so repeated show calls restart it from the
            // beginning.
            val animation = AnimationUtils.loadAnimation(ivLoading.context, R.anim.anim_loading_buffering)
            if (animation.hasStarted().not()) {
                ivLoading.startAnimation(animation)
            }
        } else {
            ivLoading.hide()
            // Clearing the animation as well as hiding the view stops it from running while
            // invisible.
            ivLoading.clearAnimation()
        }
    }

    private fun showBluetoothClosedDialog() {
        val title = getString(R.string.bluetooth_closed_title)
        val message = getString(R.string.bluetooth_closed_content)
        // Both choices leave the page. Cancel also opens the system Bluetooth settings, and it
        // navigates up before starting that activity, so returning from settings lands on the
        // previous screen.
        showBtClosedDialogWithExplain(title = title, content = message, go = {
            findNavController().navigateUp()
        }, cancel = {
            // 退出页面, 打开系统蓝牙设置
            findNavController().navigateUp()
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            startActivity(intent)
        })
    }
}
