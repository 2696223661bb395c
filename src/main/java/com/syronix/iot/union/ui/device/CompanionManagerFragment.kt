/*
 * Manages a companion device bound as a child of another device: it chooses which child ids apply,
 * shows the device image and handles unbinding. Unbinding asks for confirmation in a bottom
 * dialog, checks both serial numbers, shows a loading dialog and calls the view model. The result
 * comes back through the two contactSignalViewModel flows collected in setListener, which hide
 * that dialog and then either navigate back to the main pager or show an error toast.
 */
package com.syronix.iot.union.ui.device

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.zoomimagelib2.R
import app.device.config.DeviceLookup
import app.common.log.Logger2.logDebug
import app.common.log.Logger2.logError
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import image.glide.ImageViewLoader
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanionManagerFragment : DeviceManagerFragment() {
    override fun getCustomLayoutId(): Int = R.layout.fragment_companion_manager

    private val args: CompanionManagerFragmentArgs by navArgs()
    private val viewModel by viewModel<MachineSettingViewModel>()

    /**
     * Returns the current device's bindChildIds when it has at least one entry; a null or empty
     * list falls back to the parent device from the navigation args, which may itself be null.
     */
    override fun bindChildIds2(): List<Long?>? {
        // 1) 优先用当前设备信息里的 bindChildIds
        val deviceIds = device.bindChildIds
        if (!deviceIds.isNullOrEmpty()) return deviceIds

        // 2) 兜底：从 parentDevice 里拿 bindChildIds
        val fallback = args.parentDevice?.bindChildIds
        logDebug("companion bindChildIds fallback from parent device, fallback=$fallback")
        return fallback
    }

    /**
     * 展示设备本体图
     */
    private fun showDeviceImage(device: Device) {
        val sn = device.sn
        // The fifth character of the serial picks the image colour variant, e.g. sn "ABCDEF" gives
        // "E"; a null serial or one of four or fewer characters uses the key "normal".
        val snLetter = if (sn != null && sn.length > 4) {
            sn.substring(4, 5)
        } else {
            "normal"
        }
        // The view may already be gone when this runs, and then the lookup and the image load are
        // both skipped.
        val mIvDevice = view?.findViewById<ImageView>(R.id.iv_device)
        mIvDevice?.let {
            // 设备刷新设备图片
            ImageViewLoader.loadImage(
                it,
                device.deviceModel?.getImageColorList(snLetter),
                R.drawable.iv_cat_device,
                R.drawable.iv_cat_device,
                R.drawable.iv_cat_device
            )
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.setPageTitle(getString(R.string.companion_about_machine))
    }

    override fun initData() {
        super.initData()
        mClMac.visibility = View.GONE

        // 渲染设备图片：跟随 device 的 sn/deviceModel
        showDeviceImage(device)
    }

    override fun setListener() {
        super.setListener()
        // Both collectors run in the view model's scope, which is not tied to the fragment's view,
        // so ChildBindCollector checks isAdded before it navigates.
        viewModel.viewModelScope.launch {
            contactSignalViewModel.idFlow
                .collect(ChildBindCollector(this@CompanionManagerFragment, this))
        }

        viewModel.viewModelScope.launch {
            contactSignalViewModel.errorFlow
                .collect(UnbindResultCollector(this@CompanionManagerFragment))
        }
    }

    /**
     * 解绑设备
     */
    override fun unbindDevice() {
        val dialog = NewNormalDialogFragment.Builder().run {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.companion_manager_unbind_title))
            setContentText(getString(R.string.companion_manager_unbind_content))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.companion_manager_unbind_confirm))
            setClickCallback {
                if (it is RightBtn) {
                    // 解绑时：用 catSn（device.sn）+ padSn（DeviceLookup 当前设备）
                    val catSn = device.sn
                    val padSn = DeviceLookup.getCurrentDevice()?.sn
                    // Unbind needs both serials; if either is null or empty the flow stops here
                    // with a log and a toast, before any loading dialog is shown.
                    if (catSn.isNullOrEmpty() || padSn.isNullOrEmpty()) {
                        logError("companion unbind sn invalid, catSn=$catSn, padSn=$padSn")
                        showShortToast(this@CompanionManagerFragment, R.string.net_error)
                        return@setClickCallback
                    }
                    // The loading dialog stays up until idFlow or errorFlow emits and a collector
                    // from setListener hides it.
                    showLoadingDialog()
                    viewModel.unbind(
                        childId = childId,
                        catSn = catSn,
                        padSn = padSn,
                        signal = contactSignalViewModel
                    )
                } else if (it is LeftBtn) {
                    // 取消按钮无需处理
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }
}
